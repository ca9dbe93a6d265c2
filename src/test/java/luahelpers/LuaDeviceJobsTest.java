/*
 * Robolectric tests of the device helpers in LuaCommutication, running on the BaseActivity that
 * LuaJobs launches. They cover guid storage, tournament alarm notifications, permission replies,
 * taking, cropping and uploading photos, saving to the gallery, the web view and a QR code round
 * trip. The tests play the system and other apps: answer() grants or refuses the latest permission
 * request, and result() returns an activity result to the latest activity started for one.
 * replies(n) and path(i) wait for background jobs and read the JSON replies.
 */
package luahelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.FrameLayout;
import camera.ScanCamera;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Device helpers; the system's and other apps' parts are played here. */
@RunWith(RobolectricTestRunner.class)
public class LuaDeviceJobsTest extends LuaJobs {
    @Test
    public void savesTheGuidToPrefsAndFile() throws Exception {
        lua.saveGuid(0, "g-1");
        // The guid file is written to the app's external Pictures directory, next to a .nomedia
        // marker.
        File dir = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertEquals("g-1", Files.readString(new File(dir, "guid").toPath()));
        assertTrue(new File(dir, ".nomedia").exists());
        // The guid is also stored in shared preferences, under the name and key that guid() reads.
        assertEquals("g-1", guid());
    }

    @Test
    public void saveGuidSkipsEmptyExcludedAndUnchanged() throws Exception {
        lua.saveGuid(0, "g-2");
        File noMedia = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".nomedia");
        // The marker is deleted so that its absence at the end shows the second save of the
        // unchanged g-2 wrote nothing.
        noMedia.delete();
        lua.saveGuid(0, "");
        // Neither the empty value nor this excluded value replaces the stored g-2.
        lua.saveGuid(0, "00000000-0000");
        assertEquals("g-2", guid());
        lua.saveGuid(0, "g-2");
        assertFalse(noMedia.exists());
    }

    @Test
    public void alarmPostsTheNotificationAndCancels() {
        ShadowAlarmManager alarms = shadowOf(a.getSystemService(AlarmManager.class));
        lua.setMttAlarmNotify(0, "{\"time\":60,\"name\":\"Cup\",\"mtype\":3}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The time is given in seconds, so 60 becomes about 60000 ms from now; 2000 ms of slack
        // allows for the delay between scheduling and checking.
        assertEquals(System.currentTimeMillis() + 60000, alarm.triggerAtTime, 2000);
        alarms.fireAlarm(alarm);
        // Firing the alarm runs its receiver; idling then lets any work it posted finish before
        // the notification is looked up.
        shadowOf(a.getMainLooper()).idle();
        // The notification's id is the mtype, 3.
        Notification n = shadowOf(a.getSystemService(NotificationManager.class)).getNotification(3);
        assertEquals("The tournament Cup is about to start.", n.extras.getString(Notification.EXTRA_TEXT));
        lua.setMttAlarmNotify(0, "{\"time\":60,\"mtype\":4}");
        // Cancelling matches the alarm by its mtype, so the alarm just set for mtype 4 is the one
        // removed.
        lua.cancelMttAlarmNotify(0, "{\"mtype\":4}");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void tappedMttNotificationIsReportedOnce() throws Exception {
        // The receiver is called directly and posts its notification under the mtype, 2.
        new com.lanveria.mttNotify.MttAlarmNotifyReceiver().onReceive(a, new Intent().putExtra("mtype", 2));
        Notification n = shadowOf(a.getSystemService(NotificationManager.class)).getNotification(2);
        // Delivering the notification's saved content intent as a new intent plays the user
        // tapping it.
        controller.newIntent(shadowOf(n.contentIntent).getSavedIntent());
        lua.getMttNotifyData(1, "");
        lua.getMttNotifyData(2, "");
        // The first query reports result 1 and the second reports 0, so the tap is reported only
        // once.
        assertEquals(List.of("1 {\"result\":1}", "2 {\"result\":0}"), replies(2));
    }

    @Test
    public void permissionsAnsweredFromTheGrantState() throws Exception {
        lua.checkVoicePermission(1, "");
        // This grants the request that handler 1 started; handler 1 replies only after the grant,
        // with isFirst true.
        answer(true);
        // The permission is already granted by now, so handler 2 replies isFirst false.
        lua.checkVoicePermission(2, "");
        lua.getNotifyPermission(3, "");
        lua.requestNotifyPermissions(4, "");
        // This refuses the request started by requestNotifyPermissions for handler 4.
        answer(false);
        lua.checkReadPhonePermission(5, "");
        // This local variable named lua hides the inherited lua field for the rest of the method.
        List<String> lua = replies(5);
        assertEquals(List.of("1 {\"isPermit\":true,\"isFirst\":true}", "2 {\"isPermit\":true,\"isFirst\":false}",
                "3 {\"isPermit\":false}", "4 {\"isPermit\":false}"), lua.subList(0, 4));
        // Handler 5's reply is sent to handler -1 instead.
        assertTrue(lua.get(4).startsWith("-1 {"));
    }

    @Test
    public void picksCropsAndUploadsAPhoto() throws Exception {
        File picked = png(40, 20);
        lua.pickPhoto(1, "{\"needCrop\":true}");
        // The picker's answer is a file URI pointing at the 40 by 20 PNG.
        result(new Intent().setData(Uri.fromFile(picked)));
        String path = path(0);
        // The cropped file is 20 wide, the shorter side of the 40 by 20 input.
        assertEquals(20, BitmapFactory.decodeFile(path).getWidth());
        String url = serve("{\"ok\":1}");
        lua.upLoadImage(2, "{\"url\":\"" + url + "/up\"}");
        // Index 1 holds the upload's reply, which carries the server's body as it was sent.
        assertEquals("2 {\"ok\":1}", replies(2).get(1));
        // The recorded request is a POST to /up with no Authorization header, whose body equals
        // the bytes of the cropped file.
        assertEquals("POST /up null " + new String(Files.readAllBytes(new File(path).toPath())), requests.get(0));
    }

    @Test
    public void takesAPhotoAfterTheCameraGrantAndSavesToGallery() throws Exception {
        lua.takePhoto(1, "{\"needCrop\":false}");
        // The camera permission is asked for first; only once it is granted does the camera start,
        // and result() answers that camera request.
        answer(true);
        result(new Intent().putExtra("data", Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888)));
        String path = path(0);
        // With needCrop false, the thumbnail is saved at its own width of 30.
        assertEquals(30, BitmapFactory.decodeFile(path).getWidth());
        lua.saveImgToPhotos(2, "{\"filePath\":\"" + path + "\"}");
        // substring(2) strips the handler number and space ("2 ") to leave the JSON holding the
        // gallery uri.
        String uri = new org.json.JSONObject(replies(2).get(1).substring(2)).getString("uri");
        try (java.io.InputStream gallery = a.getContentResolver().openInputStream(Uri.parse(uri))) {
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), gallery.readAllBytes());
        }
    }

    @Test
    public void showsTheUrlInAWebView() throws Exception {
        lua.showWebview(1, "{\"url\":\"https://w.example/\"}");
        FrameLayout content = a.findViewById(android.R.id.content);
        // The web view is added as the last child of the content frame.
        WebView web = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("https://w.example/", shadowOf(web).getLastLoadedUrl());
        assertEquals(List.of("1 {\"result\":1}"), replies(1));
    }

    @Test
    public void generatesAQrCodeThatTheCameraScans() throws Exception {
        lua.generateQRCode(1, "{\"content\":\"hello qr\",\"size\":200}");
        ScanCamera.picture = BitmapFactory.decodeFile(path(0));
        lua.scanQRcode(2, "");
        answer(true);
        result(ScanCamera.answer());
        // The scan decodes the same text that was encoded.
        assertEquals("2 {\"result\":1,\"content\":\"hello qr\"}", replies(2).get(1));
    }

    private String guid() {
        return a.getSharedPreferences("BYGUIDPREF", 0).getString("key_guest_guid", null);
    }

    /** The started app's answer to the latest activity started for a result (null data: cancelled). */
    private void result(Intent data) {
        // The latest activity started for a result is taken; null data answers it with
        // RESULT_CANCELED.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(started, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    private File png(int w, int h) throws Exception {
        // The file name is always the same, so each call overwrites the previous picture.
        File f = new File(a.getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
