/*
 * Receives the answer to a camera-permission request made before a QR scan. When allowed, it opens
 * the scanner activity for a result. When refused, it shows a localized message and reports
 * {"result":0} through QrCodeProcess.
 */
package scan;

import android.app.Activity;
import android.content.Intent;

import app.ActivityHolder;

import com.lanveria.zxing.QrCodeProcess;

import permission.PermissionCallback;
import permission.PermissionRequester;

import locale.LocaleStrings;

/** Scans a QR code once the camera is allowed; refused, the scan ends as cancelled. */
public final class ScanAction implements PermissionCallback {
    public ScanAction(int kind) {
    }

    @Override
    public void onPermitted() {
        Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;
        // The scan result returns through the activity's onActivityResult under
        // QrCodeProcess.REQUEST_SCAN.
        activity.startActivityForResult(new Intent(QrCodeProcess.ACTION_SCAN), QrCodeProcess.REQUEST_SCAN);
    }

    @Override
    public void onDenied() {
        PermissionRequester.getInstance().showMessage(LocaleStrings.get("permissions_msg4"));
        // Sending result 0 gives the waiting scan an answer even though no scanner was opened.
        QrCodeProcess.getInstance().notifyResult(null, "{\"result\":0}");
    }
}
