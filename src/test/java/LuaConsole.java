/*
 * Drives BaseActivity under Robolectric from a script file. Each line either imitates a system
 * event (a new intent, a permission or activity answer, a notification tap, battery, keyboard,
 * alarm, push, token, download, pay result or destroy) or calls a bridge method by reflection.
 * After setup and after every line, settle drains the main looper and the known background
 * executors. Around each drain, report prints only what changed since the last report: toasts,
 * notifications, started activities, clipboard, dialogs, alarms and the loading banner. The
 * instance fields hold those last-reported states.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import app.download.DownloadExecutor;
import camera.ScanCamera;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.lanveria.activity.BaseActivity;
import com.lanveria.ad.AdmobileManager;
import com.lanveria.entity.luaManager.LuaCallManager;
import com.lanveria.firebase.LanveriaFCMService;
import com.lanveria.luaCall.LuaCommutication;
import com.lanveria.zxing.QrCodeProcess;
import eventlog.FacebookEventLogger;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import org.cocos2dx.lib.Cocos2dxDownloader;
import org.cocos2dx.lib.Cocos2dxWebViewHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import util.SharedHolder;

/** The start: plays the engine and the system for the app, one line of the -Dcalls file at a time. */
@RunWith(RobolectricTestRunner.class)
public class LuaConsole {
    /**
     * Extra keys the permission request carries (names) and its answer carries (grant results, 0
     * for granted and -1 for denied).
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<BaseActivity> controller;
    /**
     * toasts is the toast count already printed; downloads gives each download task the next id,
     * starting at 1.
     */
    private int toasts, downloads;
    private String clip = "", banner = "hidden";
    /**
     * Notifications already printed, so each one prints once.
     */
    private final Set<Object> seen = new HashSet<>();
    /**
     * Last-reported alarms and dialogs, replaced by what changes returns.
     */
    private List<Object> alarms = new ArrayList<>(), dialogs = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // setup takes the activity through create, start and resume before the first line.
        controller = Robolectric.buildActivity(BaseActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // Splits into at most three words, so JSON in the third word keeps its spaces: "name 5
            // {\"a\": 1}" gives name, 5 and the whole JSON.
            String[] w = line.trim().split(" ", 3);
            try {
                play(w, line.trim().substring(w[0].length()).trim());
            } catch (Throwable t) {
                System.out.println("error: " + (t.getCause() != null ? t.getCause() : t));
            }
            settle();
        }
    }

    private void play(String[] w, String rest) throws Exception {
        BaseActivity activity = controller.get();
        ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent intent = new Intent();
        switch (w[0]) {
            case "intent" -> controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)));
            case "permission" -> {
                // Answers the pending permission request. With "granted", every name is granted in
                // the shadow app and the results stay 0; any other word fills them with -1.
                Intent asked = waiting(activity);
                String[] names = asked.getStringArrayExtra(NAMES);
                int[] results = new int[names.length];
                if (w[1].equals("granted")) shadowOf(app).grantPermissions(names);
                else Arrays.fill(results, -1);
                shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, intent.putExtra(NAMES, names).putExtra(RESULTS, results));
            }
            case "result" -> {
                Intent asked = waiting(activity), data = null;
                if (!rest.equals("cancel")) {
                    File file = app.getCacheDir().toPath().resolve(rest).toFile();   // a relative path: in the app's cache
                    Bitmap picture = BitmapFactory.decodeFile(file.getPath());
                    // String.valueOf turns a null action into "null", which falls to default
                    // instead of throwing.
                    switch (String.valueOf(asked.getAction())) {
                        case QrCodeProcess.ACTION_SCAN -> {
                            ScanCamera.picture = picture;
                            data = ScanCamera.answer();
                        }
                        // A camera capture gets the bitmap under "data"; any other request gets
                        // the file's URI.
                        case MediaStore.ACTION_IMAGE_CAPTURE -> data = intent.putExtra("data", picture);
                        default -> data = intent.setData(Uri.fromFile(file));
                    }
                }
                // data stays null only for "cancel", which then answers RESULT_CANCELED.
                shadowOf(activity).receiveResult(asked, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
            }
            case "tap" -> {
                for (StatusBarNotification n : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
                    // Replays the saved intent of the content PendingIntent of the notification
                    // with that id, as a new intent to the activity.
                    if (n.getId() == Integer.parseInt(w[1])) controller.newIntent(shadowOf(n.getNotification().contentIntent).getSavedIntent());
                }
            }
            // No scale extra is sent, so the receiver falls back to 100 and the level is the
            // percent. Any status word but "charging" sends discharging.
            case "battery" -> app.sendBroadcast(intent.setAction(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(w[1]))
                    .putExtra(BatteryManager.EXTRA_STATUS, w[2].equals("charging") ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING));
            case "keyboard" -> {
                Cocos2dxWebViewHelper.showWebIndex = Integer.parseInt(w[1]);
                shadowOf(activity.getWindowManager().getDefaultDisplay()).setHeight(Integer.parseInt(w[2]));
                // Firing global layout lets layout listeners see the new display height.
                activity.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnGlobalLayout();
            }
            // Fires the next scheduled alarm; with none, the "no alarm" error is printed for this
            // line.
            case "alarm" -> am.fireAlarm(Objects.requireNonNull(am.peekNextScheduledAlarm(), "no alarm"));
            case "push", "token" -> {
                if (w[0].equals("token")) {
                    intent.setAction(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", rest);
                } else {
                    JSONObject data = new JSONObject(rest);
                    // Each top-level JSON key becomes a string extra of the same name.
                    for (String key : (Iterable<String>) data::keys) intent.putExtra(key, data.getString(key));
                }
                // A new service is created and started with start id 1 for every push or token
                // line.
                Robolectric.buildService(LanveriaFCMService.class, intent).create().startCommand(0, 1);
            }
            case "download" -> new Cocos2dxDownloader().startTask(1, ++downloads, w[1], w[2]);
            case "payresult" -> activity.handlePayResult(Integer.parseInt(w[1]));
            case "destroy" -> controller.pause().stop().destroy();
            default -> {
                // The method name is the text after the first dot; a name with no dot is used
                // whole, because indexOf gives -1. The method must take (int, String), and a
                // missing third word passes "".
                Object target = w[0].startsWith("LuaCommutication.") ? LuaCommutication.getInstance() : LuaCallManager.luaCall;
                target.getClass().getMethod(w[0].substring(w[0].indexOf('.') + 1), int.class, String.class)
                        .invoke(target, Integer.parseInt(w[1]), w.length > 2 ? w[2] : "");
            }
        }
    }

    /** The latest app started for a result that is not answered yet. */
    private static Intent waiting(BaseActivity activity) {
        // With nothing waiting, this throws with the given message, which run prints as the line's
        // error.
        return Objects.requireNonNull(shadowOf(activity).getNextStartedActivityForResult(), "nothing waits for an answer").intent;
    }

    /** Shows what changed, runs the main looper and the background pools until all are idle, then shows what changed. */
    private void settle() throws Exception {
        // This first report prints what the line itself did before anything queued runs.
        report();
        // Pools can post to the main looper, and looper tasks can feed the pools, so rounds repeat
        // until one finds both idle, up to 100.
        for (int round = 0; round < 100; round++) {
            boolean busy = waitPools();
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                busy = true;
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (!busy) break;
        }
        report();
    }

    /**
     * A ThreadPoolExecutor is polled every 20 ms, up to 500 times (about 10 s), while it has
     * active or queued work. Other executors, such as the single-thread one from
     * Executors.newSingleThreadExecutor, get an empty task whose completion shows that the earlier
     * tasks have run. Only the polling branch marks the round busy.
     */
    private boolean waitPools() throws Exception {
        boolean busy = false;
        // Before any download, the instance is null, and a null pool matches neither branch.
        DownloadExecutor dl = DownloadExecutor.instance;
        for (Object pool : new Object[]{FacebookEventLogger.getInstance().executor, SharedHolder.getExecutorInstance().value,
                AdmobileManager.getInstance().executor, dl == null ? null : dl.executor}) {
            if (pool instanceof ThreadPoolExecutor t) {
                for (int i = 0; i < 500 && (t.getActiveCount() > 0 || !t.getQueue().isEmpty()); i++) {
                    busy = true;
                    Thread.sleep(20);
                }
            } else if (pool instanceof ExecutorService e && !e.isShutdown()) {
                // The 10-second get throws TimeoutException out of settle if the queue does not
                // drain.
                e.submit(() -> { }).get(10, TimeUnit.SECONDS);
            }
        }
        return busy;
    }

    private void report() {
        // Only the latest text prints, even if several toasts were shown since the last report.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (StatusBarNotification n : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (seen.add(n.getNotification())) System.out.println("notification " + n.getId() + ": "
                    + n.getNotification().extras.get(Notification.EXTRA_TITLE) + " | " + n.getNotification().extras.get(Notification.EXTRA_TEXT));
        }
        // Takes every started activity off the queue, so each prints once.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) System.out.println("started: " + i);
        ClipData cd = app.getSystemService(ClipboardManager.class).getPrimaryClip();
        String text = cd == null || cd.getItemCount() == 0 ? "" : String.valueOf(cd.getItemAt(0).getText());
        // Prints only on change; since clip starts as "", an empty clipboard prints nothing.
        if (!text.equals(clip)) System.out.println("clipboard: " + (clip = text));
        List<Object> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) shown.add(d);
        dialogs = changes("dialog", dialogs, shown);
        alarms = changes("alarm", alarms, new ArrayList<>(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()));
        BaseActivity a = BaseActivity.activity;
        // Visibility 0 is View.VISIBLE. With no activity or no banner manager, the banner counts
        // as hidden.
        String now = a != null && a.bannerManager != null && a.bannerManager.view.getVisibility() == 0 ? "shown" : "hidden";
        if (!now.equals(banner)) System.out.println("loading banner " + (banner = now));
    }

    /**
     * Prints the additions and then the removals, using equals through contains. It returns now as
     * the next baseline.
     */
    private static List<Object> changes(String what, List<Object> before, List<Object> now) {
        for (Object o : now) if (!before.contains(o)) System.out.println(what + ": " + describe(o));
        for (Object o : before) if (!now.contains(o)) System.out.println(what + " gone: " + describe(o));
        return now;
    }

    private static String describe(Object o) {
        // Alarms print trigger time and operation; anything else is taken to be a dialog and
        // printed with its shadow's title.
        if (o instanceof ShadowAlarmManager.ScheduledAlarm a) return new Date(a.triggerAtTime) + " " + a.operation;
        return o.getClass().getSimpleName() + " " + shadowOf((Dialog) o).getTitle();
    }
}
