/*
 * Tests of the small helpers reached through LuaCommutication on the launched BaseActivity: the
 * clipboard, toasts, the keyboard, orientation and exit, links, text sharing, the battery monitor,
 * network state, the native string table, and the device and version info sent to fixed negative
 * or given handlers. Intents are read newest first through next(), and engineLoaded changes the
 * installed version name before each onEngineLoaded call.
 */
package luahelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import java.util.List;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Lua helpers through LuaCall / LuaCommutication. */
@RunWith(RobolectricTestRunner.class)
public class LuaToolsTest extends LuaJobs {
    @Test
    public void copiesAndReadsTheClipboard() throws Exception {
        lua.systemCopy(1, "{\"content\":\"abc\"}");
        lua.getSystemCopy(2, "");
        // systemCopy sends no reply, so the only reply is the clipboard read.
        assertEquals(List.of("2 {\"content\":\"abc\"}"), replies(1));
    }

    @Test
    public void showsTheTipWhereAsked() {
        lua.showTips(1, "{\"tip\":\"hi\",\"duration\":2,\"gravity\":{\"gravity\":48,\"y\":100}}");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // 48 is Gravity.TOP; it reaches the toast along with the y offset of 100.
        assertEquals(48, ShadowToast.getLatestToast().getGravity());
        assertEquals(100, ShadowToast.getLatestToast().getYOffset());
    }

    @Test
    public void exitOrientationKeyboard() {
        InputMethodManager imm = a.getSystemService(InputMethodManager.class);
        // The keyboard is shown first so that closeKeyboard has something to hide.
        imm.showSoftInput(a.getWindow().getDecorView(), 0);
        lua.closeKeyboard(1, "");
        assertFalse(shadowOf(imm).isSoftInputVisible());
        lua.setOrientation(1, "{\"direction\":1}");
        // Direction 1 becomes requested orientation 1, SCREEN_ORIENTATION_PORTRAIT.
        assertEquals(1, a.getRequestedOrientation());
        lua.exitApp(1, "");
        assertTrue(a.isFinishing());
    }

    @Test
    public void opensLinksAndTheStorePage() {
        // The empty url starts nothing, which is why only three intents are found.
        lua.openBrowser(1, "{\"url\":\"\"}");
        lua.openFansPageOfFB(1, "{\"pageId\":\"42\"}");
        lua.toWebChrome(1, "{\"url\":\"https://a.example/\"}");
        lua.jumpToGooglePlay(1, "");
        // next() returns the newest intent first, so the intents come back in reverse call order:
        // the store page, then the Chrome link, then the Facebook page.
        assertEquals("market://details?id=com.lanveria", next().getDataString());
        assertEquals("https://a.example/", next().getDataString());
        assertEquals("fb://page/42", next().getDataString());
        assertNull(next());
    }

    @Test
    public void sharesText() throws Exception {
        lua.shareContent(3, "{\"content\":\"hello\"}");
        // The send intent is wrapped in a chooser; the text is on the intent inside it.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of("3 {\"result\":1}"), replies(1));
    }

    @Test
    public void reportsBatteryUntilClosed() throws Exception {
        lua.openBatteryMonitor(1, "");
        battery(40);
        // Battery reports go to handler -3. With scale 100 the level 40 comes through as 40, and
        // the charging status becomes true.
        assertEquals(List.of("-3 {\"level\":40,\"charging\":true}"), replies(1));
        lua.closeBatteryMonitor(1, "");
        // A second close does not throw; after closing, the broadcast with level 30 adds no reply,
        // so the count stays at 1.
        lua.closeBatteryMonitor(1, "");
        battery(30);
        assertEquals(1, replies(1).size());
    }

    @Test
    public void repliesTheNetworkState() throws Exception {
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        lua.getNetworkState(5, "");
        assertEquals(List.of("5 {\"netWorkState\":\"WIFI\"}"), replies(1));
    }

    @Test
    public void stringTableGivesTheRefusalMessage() {
        // native_strs is a JSON string nested inside the JSON; its permissions_msg4 entry becomes
        // the toast shown when the voice permission is refused.
        lua.initString(1, "{\"native_strs\":\"{\\\"permissions_msg4\\\":\\\"Allow it\\\"}\"}");
        lua.checkVoicePermission(2, "");
        answer(false);
        assertEquals("Allow it", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsDeviceInfoToHandlerMinus1() throws Exception {
        shadowOf(a.getSystemService(TelephonyManager.class)).setImei("123");
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "droid");
        lua.checkPhonePermissionAndInit(1, "");
        String reply = replies(1).get(0);
        // substring(3) strips "-1 " to leave the JSON.
        JSONObject info = new JSONObject(reply.substring(3));
        assertTrue(reply.startsWith("-1 "));
        // IMEI_HASH carries a hash of the IMEI 123 set above, not the IMEI itself.
        assertEquals("202cb962ac59075b964b07152d234b70", info.getString("IMEI_HASH"));
        assertEquals("droid", info.getString("DEVICE_ID"));
        assertEquals("com.lanveria", info.getString("PACKAGE_NAME"));
    }

    @Test
    public void sendsVersionAndRaisesMajorsBelow9By2() throws Exception {
        // A version whose major number is below 9 is sent raised by 2, so 3.4.1 goes out as 5.4.1,
        // while 12.0 is sent as it is.
        assertEquals("5.4.1", engineLoaded("3.4.1").getString("PHP_VERSION_NAME"));
        JSONObject info = engineLoaded("12.0");
        assertEquals("12.0", info.getString("PHP_VERSION_NAME"));
        assertEquals(1, info.getInt("LOGIN_METHOD"));
        assertEquals("1000", info.getString("CHANNEL_NO"));
        assertEquals("googleplay", info.getString("CHANNEL_KEY"));
        // isEngineLoaded is static and stays set after this test.
        assertTrue(Cocos2dxActivity.isEngineLoaded);
    }

    private JSONObject engineLoaded(String versionName) throws Exception {
        // The installed package's version name is changed before each call, so the call reads the
        // new value.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo("com.lanveria").versionName = versionName;
        // The list is cleared so that get(0) is this call's reply.
        Cocos2dxLuaJavaBridge.replies.clear();
        lua.onEngineLoaded(9, "");
        return new JSONObject(replies(1).get(0).substring(2));
    }

    private void battery(int level) {
        a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
    }

    /** The latest started activity not yet taken. */
    private Intent next() {
        // getNextStartedActivity also removes the intent it returns, so each call to next() gives
        // a different one, and null once none are left.
        return shadowOf(a.getApplication()).getNextStartedActivity();
    }
}
