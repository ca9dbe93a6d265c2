package permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import app.ActivityHolder;
import callback.ResultCallback;
import permcheck.PermissionChecker;
import permcompat.PermissionCompat;
import photo.PhotoPicker;
import request.PhotoRequest;
import toast.ToastHelper;

/**
 * The one permission coordinator. A request asked of the system waits either as callback (told
 * onPermitted / onDenied) or as pendingRequest (run once the permission is granted);
 * BaseActivity.onRequestPermissionsResult brings the system's answer.
 */
public class PermissionRequester {
    public static final int readPhoneRequestCode = 101;
    public static final int cameraRequestCode = 102;
    public static final int audioRequestCode = 103;
    public static final int notifyRequestCode = 104;
    private static final PermissionRequester INSTANCE = new PermissionRequester();

    /** A Runnable (androidx.emoji2.text.MergedTask) or a PhotoRequest. */
    public Object pendingRequest;
    public PermissionCallback callback;

    PermissionRequester() {
    }

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    /** Runs the pending request once: a photo request opens the camera, a Runnable runs. */
    public void requestPermission() {
        Object request = pendingRequest;
        pendingRequest = null;
        if (request instanceof PhotoRequest) {
            PhotoPicker.getInstance().takePhoto((PhotoRequest) request);
        } else if (request instanceof Runnable) {
            ((Runnable) request).run();
        }
    }

    /** Granted: the waiting callback is told; with none, the pending request runs. */
    public void onPermissionGranted() {
        PermissionCallback waiting = callback;
        callback = null;
        if (waiting != null) {
            waiting.onPermitted();
        } else {
            requestPermission();
        }
    }

    public void onGranted() {
        onPermissionGranted();
    }

    public void requestPermission(ResultCallback resultCallback) {
        requestWithCallback(resultCallback);
    }

    /**
     * Asks for the notification permission (API 33+). resultCallback, when given, gets
     * {"isPermit":true|false}: at once when already granted, else with the system's answer.
     */
    public void requestWithCallback(ResultCallback resultCallback) {
        String permission = Manifest.permission.POST_NOTIFICATIONS;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || PermissionChecker.checkPermission(ActivityHolder.getInstance().getContext(), permission) == 0) {
            if (resultCallback != null) {
                resultCallback.reply("{\"isPermit\":true}");
            }
            return;
        }
        Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;
        if (activity == null) {
            return;
        }
        callback = new NotifyAnswer(resultCallback);
        PermissionCompat.requestPermissions(activity, new String[]{permission}, notifyRequestCode);
    }

    public void showMessage(String message) {
        ToastHelper.show(message, Toast.LENGTH_SHORT, null);
    }

    /** Passes the notification permission's answer to Lua. */
    static final class NotifyAnswer implements PermissionCallback {
        final ResultCallback resultCallback;

        NotifyAnswer(ResultCallback resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void onPermitted() {
            if (resultCallback != null) {
                resultCallback.reply("{\"isPermit\":true}");
            }
        }

        @Override
        public void onDenied() {
            if (resultCallback != null) {
                resultCallback.reply("{\"isPermit\":false}");
            }
        }
    }
}
