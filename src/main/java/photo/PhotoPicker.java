/*
 * Turns a picked or camera image into a JPEG file for Lua. takePhoto stores the callback id and
 * crop option, then launches the camera. onActivityResult later reads that shared state to decode,
 * crop, save and answer the callback. saveImgToPhotos copies an existing image file into the media
 * store and answers its own handler. Since callbackId and needCrop are single fields, only one
 * photo request can be in flight at a time.
 */
package photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import app.ActivityHolder;

import com.lanveria.entity.luaManager.LuaCallManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import netutil.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import request.PhotoRequest;

/**
 * Photos for Lua: a picked (REQUEST_PICK_IMAGE) or camera (REQUEST_TAKE_PHOTO) image comes back as
 * an activity result, is cut to its centre square when needCrop, saved as a JPEG (imagePath, the
 * one upLoadImage sends) and reported {"result":1,"path":..}; {"result":0} when cancelled.
 */
public final class PhotoPicker {
    /**
     * Activity results with other request codes are ignored by onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 201;
    public static final int REQUEST_TAKE_PHOTO = 202;
    private static final PhotoPicker INSTANCE = new PhotoPicker();
    public boolean needCrop = true;
    /**
     * Set by takePhoto; a pick result is answered to whatever id was set last.
     */
    public int callbackId;
    public String imagePath;

    public static PhotoPicker getInstance() {
        return INSTANCE;
    }

    /** Opens the camera for a photo request ({"needCrop":bool} options, default true). */
    public void takePhoto(PhotoRequest request) {
        // The id is stored before launching so that the later result reaches this request's Lua
        // callback.
        callbackId = request.callbackId;
        needCrop = true;
        try {
            // Options that fail to parse leave needCrop true, and a missing needCrop key also
            // gives true.
            needCrop = new JSONObject(request.options).optBoolean("needCrop", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;
        // The camera answers through the activity's onActivityResult, which has to pass the result
        // here with REQUEST_TAKE_PHOTO.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE && requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        // This reply stands when the user cancels, when no data comes back, or when the image
        // cannot be decoded.
        String reply = "{\"result\":0}";
        try {
            Context context = ActivityHolder.getInstance().getContext();
            Bitmap image = null;
            if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_PICK_IMAGE) {
                try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                    // decodeStream returns null for data it cannot decode, which leaves image null
                    // and the reply at result 0.
                    image = BitmapFactory.decodeStream(in);
                }
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail bitmap in
                // the "data" extra.
                image = data.getParcelableExtra("data");
            }
            if (image != null) {
                if (needCrop) {
                    int side = Math.min(image.getWidth(), image.getHeight());
                    // For a 1200x800 image, side is 800 and the square starts at x = (1200 - 800)
                    // / 2 = 200, y = 0.
                    image = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
                }
                // Every photo overwrites the same cache file, so imagePath always names the latest
                // one.
                File file = new File(context.getCacheDir(), "photo.jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                imagePath = file.getPath();
                reply = new JSONObject().put("result", 1).put("path", imagePath).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading, cropping or writing answers -1 instead of 0.
            reply = "{\"result\":-1}";
        }
        // Each handled result calls Lua exactly once.
        LuaCallManager.callLua(callbackId, reply);
    }

    /** Adds the image file at path to the gallery: {"result":1,"uri":..}, else {"result":-1}. */
    public void saveImgToPhotos(int handler, String path) {
        String reply;
        try {
            ContentResolver resolver = ActivityHolder.getInstance().getContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
            // The MIME type is guessed from the extension, so "a.png" gives image/png.
            values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(path));
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The whole file is read into memory, and readAll closes the FileInputStream.
            byte[] bytes = NetworkUtils.readAll(new FileInputStream(path));
            try (OutputStream out = resolver.openOutputStream(uri)) {
                out.write(bytes);
            }
            reply = new JSONObject().put("result", 1).put("uri", uri.toString()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            reply = "{\"result\":-1}";
        }
        // Success and failure both answer the given handler, not callbackId.
        LuaCallManager.callLua(handler, reply);
    }
}
