package com.lanveria.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.ActivityHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanveria.entity.luaManager.LuaCallManager;

import hashing.HashUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * QR codes for Lua. generateQRCode {"content","size"} saves the code as a PNG and answers
 * {"result":1,"path":..}. A scan (SCAN intent, after the camera grant) answers the handler in
 * callbackId {"result":1,"content":text}, or {"result":0} when cancelled.
 */
public final class QrCodeProcess {
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final int REQUEST_SCAN = 301;
    private static final QrCodeProcess INSTANCE = new QrCodeProcess();
    /** The Lua handler waiting for a scan, 0 when none. */
    public static int callbackId;

    public static QrCodeProcess getInstance() {
        return INSTANCE;
    }

    /** Sends json to the waiting scan handler, once; with none waiting nothing is sent. source is unused. */
    public void notifyResult(Object source, String json) {
        int handler = callbackId;
        callbackId = 0;
        if (handler != 0) {
            LuaCallManager.callLua(handler, json);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        String text = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("SCAN_RESULT") : null;
        try {
            notifyResult(null, new JSONObject().put("result", text == null ? 0 : 1).put("content", text).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** size: the image's side in pixels (default 400). A failure answers {"result":-1}. */
    public static void generateQRCode(Integer handler, String str) {
        String reply;
        try {
            JSONObject json = new JSONObject(str);
            String content = json.getString("content");
            int size = json.optInt("size", 400);
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap image = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            File file = new File(ActivityHolder.getInstance().getContext().getCacheDir(), "qr_" + HashUtil.hash(content + size) + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            reply = new JSONObject().put("result", 1).put("path", file.getPath()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            reply = "{\"result\":-1}";
        }
        LuaCallManager.callLua(handler, reply);
    }
}
