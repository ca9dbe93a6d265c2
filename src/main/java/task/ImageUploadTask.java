/*
 * Runs one file job chosen by kind on whatever thread runs it. It parses the data JSON, performs
 * an unzip, an asset copy or a photo upload, and always answers the handler exactly once. The
 * upload reads the file PhotoPicker saved last, so it depends on a photo having been taken or
 * picked first. Any exception, including malformed JSON, becomes {"result":-1}.
 */
package task;

import android.content.Context;

import app.ActivityHolder;

import com.lanveria.entity.luaManager.LuaCallManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import netutil.NetworkUtils;

import org.json.JSONObject;

import photo.PhotoPicker;

/**
 * File jobs of the Lua bridge, each answering its handler ({"result":-1} on failure):
 * unzip {"zipPath","outPath"} -> {"result":1}; copy an asset {"assetPath","writablePath"} to
 * writablePath/assetPath -> {"result":1,"path":..}; upload the last picked photo {"url"} -> the
 * server's answer.
 */
public final class ImageUploadTask implements Runnable {
    static final int UNZIP = 3;
    /**
     * Any kind that is neither UPLOAD nor UNZIP runs the asset-copy branch.
     */
    static final int COPY_ASSET = 1;
    static final int UPLOAD = 2;
    public final int kind;
    public final int handler;
    public final String data;
    public final PhotoPicker picker;

    public ImageUploadTask(int handler, String data, int kind) {
        this(kind, handler, data, null);
    }

    public ImageUploadTask(String data, int handler) {
        this(COPY_ASSET, handler, data, null);
    }

    /**
     * The callback id becomes the handler that receives the server's answer.
     */
    public ImageUploadTask(PhotoPicker picker, String data, int callbackId) {
        this(UPLOAD, callbackId, data, picker);
    }

    ImageUploadTask(int kind, int handler, String data, PhotoPicker picker) {
        this.kind = kind;
        this.handler = handler;
        this.data = data;
        this.picker = picker;
    }

    @Override
    public void run() {
        String reply;
        try {
            // The JSON is parsed before any work, so malformed data fails with -1 and touches no
            // files.
            JSONObject json = new JSONObject(data);
            Context context = ActivityHolder.getInstance().getContext();
            if (kind == UPLOAD) {
                // A null imagePath, meaning no photo saved yet, throws here and answers -1.
                byte[] image = NetworkUtils.readAll(new FileInputStream(picker.imagePath));
                // The reply is the server's response text as it is. A status of 400 or more throws
                // inside request and answers -1.
                reply = NetworkUtils.request("POST", json.getString("url"), Collections.singletonMap("Content-Type", "image/jpeg"), image);
            } else if (kind == UNZIP) {
                unzip(new File(json.getString("zipPath")), new File(json.getString("outPath")));
                reply = "{\"result\":1}";
            } else {
                String asset = json.getString("assetPath");
                // The asset keeps its relative path under writablePath: "img/a.png" with "/data/w"
                // gives "/data/w/img/a.png".
                File target = new File(json.getString("writablePath"), asset);
                try (InputStream in = context.getAssets().open(asset)) {
                    write(in, target);
                }
                reply = new JSONObject().put("result", 1).put("path", target.getPath()).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = "{\"result\":-1}";
        }
        LuaCallManager.callLua(handler, reply);
    }

    static void unzip(File zip, File outDir) throws Exception {
        try (ZipFile in = new ZipFile(zip)) {
            // Each entry is written under outDir by its stored name. Folders are created for
            // directory entries, and write makes the parent folders for files.
            for (ZipEntry entry : Collections.list(in.entries())) {
                File file = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    try (InputStream data = in.getInputStream(entry)) {
                        write(data, file);
                    }
                }
            }
        }
    }

    /** Writes the stream's bytes to file (its folders made), leaving the stream open. */
    static void write(InputStream in, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns at least one byte until end of stream, so the loop ends only at -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
