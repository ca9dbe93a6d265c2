/*
 * Robolectric tests that drive the sign-in, sharing and achievement entry points of LuaCall on a
 * bare Activity, then check what reached Lua. Replies are read from the static list
 * Cocos2dxLuaJavaBridge.replies, where each entry is the handler number, a space and a JSON body.
 * Play Games calls are read from GamesCall.calls instead. Before each test, setUp empties the
 * reply list and points ActivityHolder at the newly launched activity. replies() drains the main
 * looper first, then hands back and clears what has gathered, so each check sees only the replies
 * that arrived since the previous drain.
 */
package com.lanveria.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.ActivityHolder;

import com.facebook.FacebookException;

import com.lanveria.luaCall.LuaCall;

import gamescall.GamesCall;
import gms.GmsVersion;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.PrefsHelper;
import results.IdsResult;
import share.ShareDialogBase;

@RunWith(RobolectricTestRunner.class)
public class SignInSocialTest {
    private final LuaCall lua = LuaCall.getInstance();
    private ActivityController<Activity> controller;

    @Before
    public void setUp() {
        // The reply list is static and outlives each test, so it is emptied here to stop earlier
        // replies from showing up in this test's checks.
        Cocos2dxLuaJavaBridge.replies.clear();
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // The calls under test reach the activity through ActivityHolder, so both of its fields
        // are pointed at the activity just launched.
        ActivityHolder.getInstance().activity = activity;
        ActivityHolder.getInstance().currentActivity = activity;
    }

    @After
    public void tearDown() {
        controller.destroy();
        // Only activity is reset here, so currentActivity keeps pointing at the destroyed activity
        // until the next setUp overwrites it.
        ActivityHolder.getInstance().activity = null;
    }

    private List<String> replies() {
        // Replies posted to the main thread only land in the list after the looper runs them, so
        // it is idled before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is copied before it is cleared, because returning it directly would hand the
        // caller a list that is then emptied.
        List<String> r = new ArrayList<>(Cocos2dxLuaJavaBridge.replies);
        Cocos2dxLuaJavaBridge.replies.clear();
        return r;
    }

    // Every sign-in reaches its service, which refuses; Lua gets the failure form. Logouts run.
    @Test
    public void signInsAnswerLuaWithTheFailureForm() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.setLongVersionCode(GmsVersion.code);
        // A Play services package with version GmsVersion.code is installed so that both Google
        // sign-ins find the services present and get as far as their service.
        shadowOf(app.getPackageManager()).installPackage(gms);
        lua.loginWithGoogleGame(1, "");
        lua.googleLogin(2, "");
        lua.loginWithHuawei(3, "");
        lua.loginWithVK(4, "");
        lua.loginWithOK(5, "");
        lua.lineLogin(6, "{}");
        lua.onFBLogin(7, "");
        List<String> expected = new ArrayList<>();
        // The expected list runs from "1 {\"result\":-1}" to "7 {\"result\":-1}", in the order the
        // calls were made.
        for (int h = 1; h <= 7; h++) expected.add(h + " {\"result\":-1}");
        assertEquals(expected, replies());

        // The flag is stored as true before the logouts, and getBoolean below defaults to true, so
        // the check passes only if a logout stored false.
        PrefsHelper.getInstance().preferences.edit().putBoolean("express_login_allowed", true).apply();
        lua.onFBLogout(8, "");
        lua.googleLogout(9, "");
        lua.logoutWithHuawei(10, "");
        lua.lineLogout(11, "{}");
        // None of the four logouts replies to Lua.
        assertEquals(List.of(), replies());
        assertFalse(PrefsHelper.getInstance().preferences.getBoolean("express_login_allowed", true));
    }

    // Share and invite dialogs are shown; cancel, ids and error reach Lua; LINE share is refused.
    @Test
    public void shareAndInviteResultsReachLua() {
        lua.onFBShare(1, "{\"type\":1,\"url\":\"https://example.org/game\"}");
        // answerNext queues the result for the next dialog: the invite gets ids a and b, which
        // reach Lua joined as "a,b" with result 1. No answer is queued for the first share, and
        // its reply is result 3.
        ShareDialogBase.answerNext(new IdsResult(List.of("a", "b")));
        lua.onFBInvite(2, "{\"message\":\"join\",\"data\":\"room 5\"}");
        // The queued exception's toString, which is its class name plus message, becomes the error
        // field next to result 4.
        ShareDialogBase.answerNext(new FacebookException("no network"));
        lua.onFBShare(3, "{\"type\":2,\"bmpfile\":\"/sdcard/shot.png\",\"content\":\"hi\"}");
        lua.lineShare(4, "{}");
        assertEquals(List.of("1 {\"result\":3}", "2 {\"ids\":\"a,b\",\"result\":1}",
                "3 {\"result\":4,\"error\":\"com.facebook.FacebookException: no network\"}",
                "4 {\"result\":-1}"), replies());
    }

    // Achievement calls reach the Play Games service.
    @Test
    public void achievementCallsReachPlayGames() {
        // GamesCall.calls is static, so it is cleared to make the check count only this test's
        // calls.
        GamesCall.calls.clear();
        lua.setGoogleAchievement(1, "{\"id\":\"a1\",\"num\":3}");
        lua.unlockGoogleAchievement(2, "{\"id\":\"a2\"}");
        lua.showGoogleAchievement(3, "");
        // Each call is recorded as text: "increment" with the id and count, "unlock" with the id,
        // and "showAchievements".
        assertEquals(List.of("increment a1 3", "unlock a2", "showAchievements"), GamesCall.calls);
    }
}
