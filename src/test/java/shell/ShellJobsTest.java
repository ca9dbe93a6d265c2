/*
 * Tests of BaseActivity's own work: registering on launch and undoing that on destroy, holding a
 * pay result until the startup dialog is dismissed, the loading banner, deep-link actions,
 * permission callbacks, reporting keyboard height to a shown web view, and dismissing the startup
 * dialog from Lua. lua is the static reply list itself, so it shows replies as they arrive, and
 * launch() empties it before each test. idle() runs the work posted to the main thread, which most
 * checks need before they look.
 */
package shell;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import app.ActivityHolder;
import com.lanveria.activity.BaseActivity;
import com.lanveria.ad.AdmobileManager;
import com.lanveria.entity.luaManager.LuaCallManager;
import com.lanveria.luaCall.LuaCall;
import connectivity.NetworkMonitor;
import dialogs.StartupDialog;
import java.util.List;
import java.util.concurrent.ExecutorService;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxWebViewHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import permission.PermissionCallback;
import permission.PermissionRequester;

/** The shell's jobs through a launched BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    private ActivityController<BaseActivity> controller;
    private BaseActivity a;
    /**
     * This is an alias for the static list, not a copy.
     */
    private final List<String> lua = Cocos2dxLuaJavaBridge.replies;

    @Before
    public void launch() {
        lua.clear();
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        a = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchRunsWholeAndDestroyUndoesIt() throws Exception {
        assertSame(a, ActivityHolder.getInstance().activity);
        assertSame(LuaCall.getInstance(), LuaCallManager.luaCall);
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        // Launching registers exactly one network callback.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        // checkInstallAD is written by background work, so this polls for it for up to about two
        // seconds.
        for (int i = 0; i < 200 && !a.getSharedPreferences("Cocos2dxPrefsFile", 0).getBoolean("checkInstallAD", false); i++) {
            Thread.sleep(10);
        }
        assertTrue(a.getSharedPreferences("Cocos2dxPrefsFile", 0).getBoolean("checkInstallAD", false));
        // The executor is captured before destroy so that its shutdown can be checked afterwards.
        ExecutorService ads = AdmobileManager.getInstance().executor;
        controller.pause().stop().destroy();
        assertTrue(ads.isShutdown());
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        assertNull(NetworkMonitor.instance.networkCallback);
        // The singleton is reset so that a later test gets a new manager instead of the shut-down
        // executor.
        AdmobileManager.instance = null;
    }

    @Test
    public void payResultGoesToLuaOrWaitsForTheStartDialog() {
        // While the startup dialog is showing, the pay result is held back; it later reaches Lua
        // as handler 8 with empty text.
        a.handlePayResult(8);
        idle();
        assertTrue(lua.isEmpty());
        // Dismissing the dialog releases the held result.
        a.dismissStartDialog(0);
        idle();
        assertEquals(List.of("8 "), lua);
        // Once the dialog is gone, a pay result goes out at the next idle.
        a.handlePayResult(7);
        idle();
        assertEquals(List.of("8 ", "7 "), lua);
    }

    @Test
    public void luaShowsAndHidesTheLoadingBanner() {
        LuaCall.getInstance().showLoading(1, "");
        idle();
        View banner = a.bannerManager.view;
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.getParent());
        LuaCall.getInstance().hideLoading(2, "");
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void deepLinkActionReachesLuaOnce() {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("android://deeplink.example/com.lanveria?action=openShop")));
        LuaCall.getInstance().getUrlActionParam(1, "");
        LuaCall.getInstance().getUrlActionParam(2, "");
        idle();
        // The action is handed out only once; the second read gives "null".
        assertEquals(List.of("1 openShop", "2 null"), lua);
    }

    @Test
    public void permissionAnswersReachTheWaitingCallback() {
        PermissionRequester requester = PermissionRequester.getInstance();
        StringBuilder told = new StringBuilder();
        PermissionCallback callback = new PermissionCallback() {
            @Override public void onPermitted() { told.append("permitted "); }
            @Override public void onDenied() { told.append("denied "); }
        };
        // The callback is set again before each result, since each result clears it, as the final
        // assertNull shows.
        requester.callback = callback;
        // A grant result of 0 calls onPermitted; the empty arrays in the next call lead to
        // onDenied.
        a.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{0});
        requester.callback = callback;
        a.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("permitted denied ", told.toString());
        assertNull(requester.callback);
    }

    @Test
    public void keyboardHeightReachesTheShownWebview() {
        // Both statics are set so that the layout listener reports to web view 2; they keep their
        // values across tests, so they are reset at the end.
        Cocos2dxActivity.isEngineLoaded = true;
        Cocos2dxWebViewHelper.showWebIndex = 2;
        Cocos2dxWebViewHelper.softInputEvents.clear();
        View content = a.findViewById(android.R.id.content);
        Display display = a.getWindowManager().getDefaultDisplay();
        DisplayMetrics m = new DisplayMetrics();
        display.getRealMetrics(m);
        // The keyboard height is the full height minus what is left; for example, with a real
        // height of 1920 px, 640 remains and the event is "open 2 1280".
        shadowOf(display).setHeight(m.heightPixels / 3);   // the keyboard takes the rest
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // Restoring the full height makes the next layout report "close 2".
        shadowOf(display).setHeight(m.heightPixels);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(List.of("open 2 " + (m.heightPixels - m.heightPixels / 3), "close 2"), Cocos2dxWebViewHelper.softInputEvents);
        Cocos2dxWebViewHelper.showWebIndex = -1;
        Cocos2dxActivity.isEngineLoaded = false;
    }

    @Test
    public void luaDismissesTheStartDialog() {
        StartupDialog dialog = a.dialog;
        assertTrue(dialog.isShowing());
        LuaCall.getInstance().disMissStartDialog(3, "");
        idle();
        assertFalse(dialog.isShowing());
        // Dismissing hides the dialog and clears the field, and sends no reply to Lua.
        assertNull(a.dialog);
        assertTrue(lua.isEmpty());
    }
}
