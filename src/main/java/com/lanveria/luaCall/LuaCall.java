/*
 * Bridges calls from Lua scripts to Android and SDK services: sign-in, payments, sharing, Play
 * Games achievements, Firebase reporting, permissions, battery and network checks, app update
 * checks and QR codes. The Lua-facing methods take an int handler and a string, usually JSON. The
 * handler is either answered at once through LuaCallManager.callLua or passed to a manager or
 * callback object that answers later. Slow work goes to the shared executor in SharedHolder, and
 * UI work is posted to an activity's UI thread. Shared state includes the singleton, the battery
 * receiver holder, QrCodeProcess.callbackId and the single callback slot on PermissionRequester.
 */
package com.lanveria.luaCall;

import network.NetCheckTask;

import executor.TaskExecutor;

import helper.FbShareHelper;
import helper.GamesLogger;

import app.util.LuaPermissionCallback;
import bridge.UserEventReporter;

import playcore.AppUpdateHolder;
import playcore.AssetPackManager;
import callback.ResultCallback;

import share.ShareDialogBase;

import app.ActivityHolder;

import play.GamesClient;
import play.GamesClientFactory;
import play.PlayGamesState;
import play.PlayLogger;
import play.UnlockAchievementRequest;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.emoji2.text.MergedTask;

import com.lanveria.LanveriaApp;
import com.lanveria.R;
import com.lanveria.activity.BaseActivity;
import com.lanveria.ad.AdmobileManager;
import com.lanveria.catappultPay.CatappultPayManager;
import com.lanveria.entity.luaManager.LuaCallManager;
import com.lanveria.googleGame.GoogleGameManager;
import com.lanveria.googleLogin.GoogleLoginManager;
import com.lanveria.googlePay.GooglePayManager;
import com.lanveria.huawei.HuaweiManager;
import com.lanveria.huawei.HuaweiPayManager;
import com.lanveria.line.LineManager;
import com.lanveria.ok.OkManager;
import com.lanveria.vk.VKManager;
import com.lanveria.zxing.QrCodeProcess;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.SetUserIdTask;
import com.google.android.play.core.install.InstallException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import scan.ScanAction;

import update.UpdateExecutors;
import update.UpdateTask;
import update.UpdateTaskSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import appupdate.UpdateManager;
import appupdate.UpdateRunnable;
import appupdate.UpdateService;

import binder.UpdateServiceBinder;

import netutil.NetworkUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditBoxHelper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import taskutil.TaskUtils;

import util.AppUtils;
import util.BatteryReceiver;
import util.SharedHolder;

import permission.PermissionRequester;

import permcheck.PermissionChecker;

import permcompat.PermissionCompat;

import task.ImageUploadTask;

import analytics.tasks.ActionTask;
import analytics.tasks.EventTask;

import manager.ConsumeRequest;
import manager.FacebookManager;

import facebook.FbInviteHelper;
import facebook.FbLogoutHelper;
import facebook.InviteContentBuilder;

import invite.InviteDialog;

import callback.InviteCallback;

import sharecontent.InviteContent;
import sharecontent.LinkContent;
import sharecontent.LinkContentBuilder;

import sharedialog.FbShareDialog;

import netstate.NetworkState;

import request.PhotoRequest;

import worker.ParseTask;

import gms.GmsAvailability;
import gms.GmsVersion;

import gamelogin.GameLoginListener;

import listener.LogoutListener;

import achievement.AchievementsUiListener;

import games.AchievementCalls;

import photo.PhotoPicker;

import strings.NativeStrings;

import gamescall.GamesCall;

/**
 * One shared instance is handed out by getInstance; init links it into LuaCallManager so Lua calls
 * can reach it.
 */
public class LuaCall {
    /**
     * volatile makes a thread that reads a non-null value see a fully built object, which the
     * double-checked locking in getInstance relies on.
     */
    public static volatile LuaCall instance = null;

    public static LuaCall getInstance() {
        // The unsynchronized check keeps calls after the first one off the lock.
        if (instance == null) {
            synchronized (LuaCall.class) {
                // Checked again under the lock so two threads that both passed the first check
                // don't each build an instance.
                if (instance == null) {
                    instance = new LuaCall();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the LuaCallManager singleton only when it is absent, then points its static luaCall
     * at this object; a repeated call only re-points it.
     */
    public void init() {
        if (LuaCallManager.instance == null) {
            LuaCallManager.instance = new LuaCallManager();
        }
        LuaCallManager.luaCall = this;
    }

    /**
     * Runs on the shared executor rather than the caller's thread; the handler and string go to
     * ImageUploadTask, and nothing is answered from here.
     */
    public void unZipFile(int nHandler, String str) {
        ((ExecutorService) SharedHolder.getExecutorInstance().value).execute(new ImageUploadTask(nHandler, str, 3));
    }

    /**
     * Posted to BaseActivity.activity's UI thread; no reply is sent to Lua from this method.
     */
    public void systemCopy(int nHandler, String str) {
        BaseActivity.activity.runOnUiThread(new ActionTask(str, 1));
    }

    /**
     * Hands the work to ImageUploadTask on the shared executor, passing the handler so the task
     * can answer.
     */
    public void copyAssetToWritablePath(int nHandler, String str) {
        ((ExecutorService) SharedHolder.getExecutorInstance().value).execute(new ImageUploadTask(str, nHandler));
    }

    /**
     * Finishes only BaseActivity.activity; other activities on the stack are not touched here.
     */
    public void exitApp(int nHandler, String str) {
        BaseActivity.activity.finish();
    }

    /**
     * Uses ActivityHolder's currentActivity instead of BaseActivity.activity, so the tip is posted
     * to whichever activity is current.
     */
    public void showTips(int nHandler, String message) {
        ((Activity) ActivityHolder.getInstance().currentActivity).runOnUiThread(new ActionTask(message, 2));
    }

    /**
     * HuaweiManager gets the handler and answers Lua itself.
     */
    public void loginWithHuawei(int nHandler, String str) {
        HuaweiManager.getInstance().doLogin(nHandler);
    }

    public void logoutWithHuawei(int nHandler, String str) {
        HuaweiManager.getInstance().logout();
    }

    /**
     * Play Games sign-in builds a games client from the application stored in
     * PlayGamesState.holder and hands the result to GameLoginListener.
     */
    public void loginWithGoogleGame(int nHandler, String str) {
        GoogleGameManager manager = GoogleGameManager.getInstance();
        // Sign-in starts only when the availability check returns 0. Otherwise the handler goes to
        // MergedTask.answerSignInFailure.
        if (GmsAvailability.instance.check((Activity) ActivityHolder.getInstance().activity, GmsVersion.code) != 0) {
            MergedTask.answerSignInFailure(nHandler);
        } else {
            Object currentActivity = ActivityHolder.getInstance().currentActivity;
            // Each check is given PlayGamesState.initialized and the message to use when the SDK
            // has not been set up.
            GamesLogger.check("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    PlayGamesState.initialized);
            GamesLogger.check("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    PlayGamesState.initialized);
            AtomicReference holder = PlayGamesState.holder;
            // The client is built from the Application kept in PlayGamesState.holder, so
            // PlayGamesState must already hold a value here.
            GamesClient client = GamesClientFactory.create(((PlayGamesState) holder.get()).application);
            GamesLogger.check("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    PlayGamesState.initialized);
            GamesClientFactory.create(((PlayGamesState) holder.get()).application);
            // The request is wrapped in a SharedHolder with the client; when it completes,
            // GameLoginListener receives the manager and handler and reports back to Lua.
            GamesClient.request(new SharedHolder(12, client)).addOnCompleteListener(new GameLoginListener(manager, nHandler, 0));
        }
    }

    public void logoutWithGoogleGame(int nHandler, String str) {
        GoogleGameManager.getInstance();
    }

    public void getSystemCopy(int nHandler, String str) {
        // The reply is {"content": clipboard text}. If put throws, the empty object is still sent,
        // so Lua always gets an answer.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", Cocos2dxHelper.getClipboard());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuaCallManager.callLua(nHandler, jsonObject.toString());
    }

    /**
     * The channel string resource selects the store. "huawei" goes to HuaweiPayManager, "aptoide"
     * to CatappultPayManager, and any other value, an empty one included, to Google Play billing.
     */
    public void pay(int nHandler, String str) {
        String pay_type = ActivityHolder.getInstance().getContext().getResources().getString(R.string.channel);
        if (pay_type.equals("huawei")) {
            HuaweiPayManager.getInstance().productpay(nHandler, str);
        } else if (pay_type.equals("aptoide")) {
            CatappultPayManager.getInstance().pay(nHandler, str);
        } else {
            GooglePayManager.getInstance().startPurchase(nHandler, str);
        }
    }

    /**
     * Uses the same channel routing as pay. On the Google path only str is passed, so any answer
     * to this handler cannot come from there.
     */
    public void consumeOrder(int nHandler, String str) {
        String pay_type = ActivityHolder.getInstance().getContext().getResources().getString(R.string.channel);
        if (pay_type.equals("aptoide")) {
            CatappultPayManager.getInstance().consumeOrder(nHandler, str);
        } else if (pay_type.equals("huawei")) {
            HuaweiPayManager.getInstance();
            HuaweiPayManager.consumeOrder(nHandler, str);
        } else {
            GooglePayManager.getInstance().consumePurchase(str);
        }
    }

    /**
     * Same channel routing; the Google branch starts its polling, and the other two are told to
     * deliver delayed goods. No argument is passed on any branch.
     */
    public void delayDeliverGoods(int nHandler, String str) {
        String pay_type = ActivityHolder.getInstance().getContext().getResources().getString(R.string.channel);
        if (pay_type.equals("aptoide")) {
            CatappultPayManager.getInstance().delayDeliverGoods();
        } else if (pay_type.equals("huawei")) {
            HuaweiPayManager.getInstance();
            HuaweiPayManager.delayDeliverGoods();
        } else {
            GooglePayManager.getInstance().startPolling();
        }
    }

    /**
     * Expects {"pids":[...]}. A missing or non-array "pids" throws JSONException, and then nothing
     * is queried and nothing is answered.
     */
    public void queryProduct(int nHandler, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.getJSONArray("pids");
            ArrayList<String> values = null;
            try {
                // Reads the list backing the JSONArray
                Field field = JSONArray.class.getDeclaredField("values");
                // The private "values" field is read by reflection, so the list handed on is the
                // JSONArray's own backing object, not a new list. If reflection throws, values
                // stays null and null is passed to queryProductDetails.
                field.setAccessible(true);
                values = (ArrayList<String>) field.get(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            GooglePayManager.getInstance().queryProductDetails(nHandler, values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes to Huawei on every channel, with the raw string.
     */
    public void getProductDetails(int nHandler, String str) {
        HuaweiPayManager.getInstance().getProductDetails(nHandler, str);

    }

    /**
     * direction goes straight to setRequestedOrientation, so it must be an ActivityInfo
     * orientation constant, e.g. 0 for landscape or 1 for portrait. A missing key or a non-Cocos
     * context is caught and ignored.
     */
    public void setOrientation(int nHandler, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            int direction = jsonObject.getInt("direction");
            Cocos2dxActivity everywhereActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
            everywhereActivity.setRequestedOrientation(direction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LuaPermissionCallback carries the callback id to the Facebook login result.
     */
    public void onFBLogin(int callbackId, String params) {
        FacebookManager facebookManager = FacebookManager.getInstance();
        FacebookManager.login(new LuaPermissionCallback(facebookManager, callbackId, 2));
    }

    /**
     * FbShareHelper is a reused singleton. Its activity and callback are replaced on each call, so
     * the newest share's callback gets the result.
     */
    public void onFBShare(int callbackId, String params) {
        FacebookManager facebookManager = FacebookManager.getInstance();
        LuaPermissionCallback callback = new LuaPermissionCallback(facebookManager, callbackId, 3);
        if (FbShareHelper.instance == null) {
            FbShareHelper.instance = new FbShareHelper(1);
        }
        FbShareHelper shareHelper = FbShareHelper.instance;
        shareHelper.activity = (Activity) facebookManager.activity;
        shareHelper.callback = callback;
        // The dialog is built and registered with the Facebook callback manager only once, so it
        // stays bound to the activity of the first share.
        if (shareHelper.shareDialog == null) {
            ShareDialogBase dialog = new FbShareDialog((Activity) shareHelper.activity);
            shareHelper.shareDialog = dialog;
            FacebookManager.getInstance();
            dialog.registerCallback(FacebookManager.callbackManager, (SharedHolder) shareHelper.shareCallback);
        }
        // These defaults stand when params fail to parse. type stays 1, so a bad string still
        // shows a link share with an empty URL.
        String url = "";
        String content = "";
        String bmpFile = "";
        int type = 1;
        try {
            JSONObject jsonObject = new JSONObject(params);
            jsonObject.optString("title");
            content = jsonObject.optString("content");
            bmpFile = jsonObject.optString("bmpfile");
            url = jsonObject.optString("url");
            // optInt returns 0 when "type" is absent, which overwrites the default 1; no branch
            // below matches 0, so nothing is shared.
            type = jsonObject.optInt("type");
            // The image path is stored on the helper before the branch, even for link shares.
            shareHelper.imagePath = bmpFile;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Type 1 shares the "url" as a link. Type 2 decodes "bmpfile" as a file path. Type 3 opens
        // it as an asset name.
        if (type == 1) {
            LinkContentBuilder builder = new LinkContentBuilder();
            builder.contentUrl = Uri.parse(url);
            LinkContent linkContent = new LinkContent(builder);
            ((FbShareDialog) shareHelper.shareDialog).show(linkContent);
        } else if (type == 2) {
            // BitmapFactory.decodeFile returns null for a file it can't read or decode, and that
            // null is passed to sharePhoto as is.
            shareHelper.sharePhoto(BitmapFactory.decodeFile(bmpFile), content);
        } else if (type == 3) {
            // try-with-resources closes the asset stream after decoding. A missing asset throws,
            // the exception is logged, and nothing is shared.
            try (InputStream asset = ((Activity) ActivityHolder.getInstance().activity).getAssets().open(bmpFile)) {
                shareHelper.sharePhoto(BitmapFactory.decodeStream(asset), content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The invite helper is reused like the share helper, but a new InviteDialog is built and
     * registered on every call.
     */
    public void onFBInvite(int callbackId, String params) {
        FacebookManager facebookManager = FacebookManager.getInstance();
        LuaPermissionCallback callback = new LuaPermissionCallback(facebookManager, callbackId, 4);
        if (FbInviteHelper.instance == null) {
            FbInviteHelper.instance = new FbInviteHelper(4);
        }
        FbInviteHelper inviteHelper = FbInviteHelper.instance;
        inviteHelper.activity = (Activity) facebookManager.activity;
        inviteHelper.callback = callback;
        // Missing "message" or "data" gives empty strings, which still go into the invite content.
        String data = "";
        String message = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            message = jsonObject.optString("message");
            data = jsonObject.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InviteDialog dialog = new InviteDialog((Activity) inviteHelper.activity, InviteDialog.requestCode);
        FacebookManager.getInstance();
        dialog.registerCallback(FacebookManager.callbackManager, (InviteCallback) inviteHelper.dialogCallback);
        InviteContentBuilder builder = new InviteContentBuilder(7);
        builder.message = message;
        builder.data = data;
        dialog.show(new InviteContent(builder));
    }

    /**
     * The logout helper is built once, with a LogoutListener that points back at it. The callback
     * id is not passed on, so Lua gets no answer through this method.
     */
    public void onFBLogout(int callbackId, String params) {
        FacebookManager.getInstance();
        if (FbLogoutHelper.instance == null) {
            FbLogoutHelper logoutHelper = new FbLogoutHelper(5);
            logoutHelper.listener = new LogoutListener(10, logoutHelper);
            FbLogoutHelper.instance = logoutHelper;
        }
        ((Activity) ActivityHolder.getInstance().currentActivity).runOnUiThread(new EventTask(4));
    }

    /**
     * Does nothing when AppUtils.hasClass reports the ad manager class absent.
     */
    public void pushAdEvent(int nHandler, String str) {
        if (AppUtils.hasClass("com.lanveria.ad.AdmobileManager")) {
            AdmobileManager manager = AdmobileManager.getInstance();
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Both "mtype" and "uid" are required; if either is missing the exception is
                // caught and no event is pushed.
                int mtype = jsonObject.getInt("mtype");
                // uid is read as a long and stored as its decimal text, e.g. 12345 becomes
                // "12345".
                map.put("uid", "" + jsonObject.getLong("uid"));
                manager.pushEvent(mtype, jsonObject, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openFansPageOfFB(int callbackId, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String pageId = jsonObject.optString("pageId", "");
            String pageUrl = jsonObject.optString("pageUrl", "");
            // Does nothing when both keys are empty.
            if (!TextUtils.isEmpty(pageId) || !TextUtils.isEmpty(pageUrl)) {
                Uri uri = null;
                if (!TextUtils.isEmpty(pageId)) {
                    uri = Uri.parse("fb://page/" + pageId);
                } else {
                    uri = Uri.parse(pageUrl);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ((Activity) ActivityHolder.getInstance().currentActivity).startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void openBrowser(int callbackId, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url");
            // An empty or missing url opens nothing and sends no reply.
            if (!TextUtils.isEmpty(url)) {
                Uri parse = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                ((Activity) ActivityHolder.getInstance().currentActivity).startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * OkManager gets the handler and answers Lua itself.
     */
    public void loginWithOK(int nHandler, String str) {
        OkManager.getInstance().login(nHandler);
    }
    /**
     * {"result":0} is sent only when parsing or sharing throws; on success AppUtils.shareContent
     * gets the handler to answer.
     */
    public void shareContent(int nHandler, String str) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", 0);
            JSONObject param = new JSONObject(str);
            String content = param.optString("content");
            // contentType defaults to 1 when absent.
            int contentType = param.optInt("contentType", 1);
            AppUtils.shareContent(contentType, nHandler, content);
        } catch (Exception e) {
            e.printStackTrace();
            LuaCallManager.callLua(nHandler, jsonObject.toString());
        }
    }

    /**
     * Missing "num" gives 0 and missing "id" gives an empty string. The request runs through a
     * GamesCall on a fresh client, and Lua gets no answer.
     */
    public void setGoogleAchievement(int nHandler, String str) {
        GoogleGameManager.getInstance();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String id = jsonObject.optString("id");
            int num = jsonObject.optInt("num");
            Object currentActivity = ActivityHolder.getInstance().currentActivity;
            GamesLogger.check("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    PlayGamesState.initialized);
            GamesLogger.check("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    PlayGamesState.initialized);
            // Like the sign-in path, this needs PlayGamesState.holder to hold the Application.
            Application application = ((PlayGamesState) PlayGamesState.holder.get()).application;
            new GamesCall(12, GamesClientFactory.create(application)).execute(new PhotoRequest(id, num));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The achievements request result is chained to AchievementsUiListener. nHandler is not passed
     * on, so no answer goes to Lua from here.
     */
    public void showGoogleAchievement(int nHandler, String str) {
        GoogleGameManager.getInstance();
        Object currentActivity = ActivityHolder.getInstance().currentActivity;
        GamesLogger.check("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", PlayGamesState.initialized);
        GamesLogger.check("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", PlayGamesState.initialized);
        Application application = ((PlayGamesState) PlayGamesState.holder.get()).application;
        new GamesCall(12, GamesClientFactory.create(application)).execute(AchievementCalls.showAchievements).then(new AchievementsUiListener(16));
    }

    /**
     * Sends an UnlockAchievementRequest for the "id" field; a missing id becomes an empty string,
     * and Lua gets no answer.
     */
    public void unlockGoogleAchievement(int nHandler, String str) {
        GoogleGameManager.getInstance();
        try {
            String id = new JSONObject(str).optString("id");
            Object currentActivity = ActivityHolder.getInstance().currentActivity;
            GamesLogger.check("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    PlayGamesState.initialized);
            GamesLogger.check("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    PlayGamesState.initialized);
            Application application = ((PlayGamesState) PlayGamesState.holder.get()).application;
            new GamesCall(12, GamesClientFactory.create(application)).execute(new UnlockAchievementRequest(id, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing "filePath" becomes an empty string, and PhotoPicker still gets the handler.
     */
    public void saveImgToPhotos(int nHandler, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String path = jsonObject.optString("filePath");
            PhotoPicker.getInstance().saveImgToPhotos(nHandler, path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw string is passed on without JSON parsing.
     */
    public void jumpToGooglePlay(int nHandler, String str) {
        AppUtils.openStore(str);
    }

    /**
     * The Line methods pass handler and string through unchanged; LineManager answers.
     */
    public void lineLogin(int nHandler, String str) {
        LineManager.getInstance().login(nHandler, str);
    }

    public void lineLogout(int nHandler, String str) {
        LineManager.getInstance().logout(nHandler, str);
    }

    public void lineShare(int nHandler, String str) {
        LineManager.getInstance().share(nHandler, str);
    }

    /**
     * Missing fields give empty strings, which are still written as Crashlytics custom keys.
     */
    public void initCrashlyticsCustomKey(int nHandler, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            final String userID = jsonObject.optString("userId");
            final String show_version_name = jsonObject.optString("showVersionName");
            final String version_name = jsonObject.optString("versionName");
            FirebaseCrashlytics.getInstance().setCustomKey("version_name", version_name);
            FirebaseCrashlytics.getInstance().setCustomKey("user_id", userID);
            FirebaseCrashlytics.getInstance().setCustomKey("show_version_name", show_version_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole raw string becomes one Crashlytics log line.
     */
    public void recordFirebaseLog(int nHandler, String str) {
        FirebaseCrashlytics.getInstance().log(str);
    }

    /**
     * Launches from ActivityHolder.activity, while openBrowser uses currentActivity; every
     * exception, a missing handler app included, is caught here.
     */
    public void toWebChrome(int nHandler, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                ((Activity) ActivityHolder.getInstance().activity).startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a Lua error message into a Java Throwable with one synthetic stack frame, so
     * Crashlytics groups it by Lua file and line.
     */
    public void reportFireBaseCrash(int nHandler, String str) {
        try {
            final JSONObject jsonObject = new JSONObject(str);
            // userId is read as an int (0 when absent) and stored as a numeric key, while
            // setFireBaseUserId stores user_id as text.
            final int userID = jsonObject.optInt("userId");
            FirebaseCrashlytics.getInstance().setCustomKey("user_id", userID);
            final String showVersion = jsonObject.optString("showVersion");
            FirebaseCrashlytics.getInstance().setCustomKey("show_version_name", showVersion);
            final String errMsg = jsonObject.optString("errMsg", "");
            // If the pattern below finds nothing, the Throwable keeps the stack captured at this
            // line.
            Throwable t = new Throwable(errMsg);

            Matcher m;
            // For [string "src/app/Main.lua"]:42: attempt to index nil, group 1 is
            // src/app/Main.lua, group 2 is 42 and group 3 is the text after it.
            m = Pattern.compile("\\[.+\"(.+)\"]:(\\d+)(.+)")
                    .matcher(errMsg);
            if (m.find()) {
                String fullMatch = m.group(0);
                String fileName = m.group(1);
                String lineNumber = m.group(2);
                String after = m.group(3);
                // class_ keeps the slash, so src/app/Main.lua gives /Main.lua; a name without a
                // slash gives "".
                int last_ = fileName.lastIndexOf("/");
                String class_ = "";
                if (last_ != -1) {
                    class_ = fileName.substring(last_);
                }
                // Looks for a traceback line with the same number, e.g. Main.lua:42: in function
                // 'onClick', which gives onClick; with no such line methodName stays "".
                Pattern methodPattern = Pattern.compile(lineNumber + ": in function \'(.+)\'");
                Matcher methodMatcher = methodPattern.matcher(errMsg);
                String methodName = "";
                if (methodMatcher.find()) {
                    methodName = methodMatcher.group(1);
                }

                // StackTraceElement takes declaring class, method, file name and line in that
                // order, so the full path fills the class slot and class_ fills the file slot.
                final StackTraceElement ste = new StackTraceElement(fileName, methodName, class_, Integer.parseInt(lineNumber));
                t.setStackTrace(new StackTraceElement[]{ste});
            }
            FirebaseCrashlytics.getInstance().recordException(t);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void reportFireBaseUserEvent(int nHandler, String str) {
        UserEventReporter.report(str);
    }

    public void loginWithVK(int nHandler, String str) {
        VKManager.getsInstance().login(nHandler);
    }

    /**
     * The same raw string is set as the Analytics user id, through a task queued on the
     * measurement client, and as both the Crashlytics user id and its user_id custom key.
     */
    public void setFireBaseUserId(int nHandler, String str) {
        MeasurementClient client = FirebaseAnalytics.getInstance(((LanveriaApp) ActivityHolder.getInstance().application).getApplicationContext()).measurementClient;
        client.enqueue(new SetUserIdTask(client, str, 1));
        FirebaseCrashlytics.getInstance().setUserId(str);
        FirebaseCrashlytics.getInstance().setCustomKey("user_id", str);
    }

    public void googleLogout(int nHandler, String str) {
        GoogleLoginManager.getInstance().logout();
    }

    /**
     * Registering for the battery broadcast delivers its sticky intent to the new receiver right
     * away. An open receiver is closed first, so only the newest one is registered.
     */
    public void openBatteryMonitor(int nHandler, String str) {
        closeBatteryMonitor(nHandler, str);
        // The receiver is kept in the shared battery holder so closeBatteryMonitor can find and
        // unregister it.
        SharedHolder holder = SharedHolder.getBatteryInstance();
        holder.value = new BatteryReceiver();
        // Registered on the application context, so the registration does not depend on which
        // activity is showing.
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        ((LanveriaApp) ActivityHolder.getInstance().application).getApplicationContext().registerReceiver((BatteryReceiver) holder.value, filter);
    }

    /**
     * holder.value is cleared after unregistering, so a close without an open does nothing.
     */
    public void closeBatteryMonitor(int nHandler, String str) {
        SharedHolder holder = SharedHolder.getBatteryInstance();
        if (holder.value != null) {
            ((LanveriaApp) ActivityHolder.getInstance().application).getApplicationContext().unregisterReceiver((BatteryReceiver) holder.value);
            holder.value = null;
        }
    }

    /**
     * The reply is {"netWorkState": state}, with the key spelled exactly this way. If put throws,
     * nothing is sent.
     */
    public void getNetworkState(int nHandler, String str) {
        try {
            NetworkState netState = NetworkUtils.getNetworkState(((LanveriaApp) ActivityHolder.getInstance().application).getApplicationContext());
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("netWorkState", netState);
            LuaCallManager.callLua(nHandler, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkVoicePermission(int nHandler, String str) {
        PermissionRequester.getInstance();
        // When access is already granted, Lua gets isPermit true and isFirst false at once.
        if (PermissionChecker.checkPermission(((LanveriaApp) ActivityHolder.getInstance().application).getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isPermit", true);
                jsonObject.put("isFirst", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LuaCallManager.callLua(nHandler, jsonObject.toString());
        } else {
            // The callback goes into the requester's single shared slot, so a later scan or voice
            // check replaces it before this one is answered.
            PermissionRequester requester = PermissionRequester.getInstance();
            requester.callback = new LuaPermissionCallback(nHandler, 6);
            Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;
            // Rechecks the grant just before requesting; if it is now granted, the stored callback
            // runs at once through onGranted.
            if (PermissionChecker.checkPermission(((LanveriaApp) ActivityHolder.getInstance().application).getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                requester.onGranted();
            } else {
                // The answer arrives later through the activity's permission-result handling under
                // audioRequestCode, not in this method.
                PermissionCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionRequester.audioRequestCode);
            }
        }
    }

    /**
     * Loading show and hide run on BaseActivity.activity's UI thread, and neither answers Lua.
     */
    public void showLoading(int nHandler, String str) {
        BaseActivity.activity.runOnUiThread(new EventTask(6));
    }

    public void hideLoading(int nHandler, String str) {
        BaseActivity.activity.runOnUiThread(new EventTask(7));
    }

    public void googleLogin(int nHandler, String str) {
        GoogleLoginManager.getInstance().login(nHandler);
    }

    /**
     * A missing "url" leaves the empty default, and the task still runs.
     */
    public void parseXml2Json(int nHandler, String str) {
        PhotoRequest photoRequest = new PhotoRequest();
        photoRequest.url = "";
        try {
            JSONObject jsonObject = new JSONObject(str);
            String param = jsonObject.getString("url");
            photoRequest.url = param;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback id is set after the try block, so a parse failure still reaches the task
        // with the handler attached.
        photoRequest.callbackId = nHandler;
        ((ExecutorService) SharedHolder.getExecutorInstance().value).execute(new ParseTask(16, photoRequest));
    }

    public void disMissStartDialog(int nHandler, String str) {
        BaseActivity.activity.dismissStartDialog(nHandler);
    }

    /**
     * The handler is boxed to Integer before it goes to the static QR generator.
     */
    public void generateQRCode(int nHandler, String str) {
        QrCodeProcess.getInstance();
        Integer handler = nHandler;
        QrCodeProcess.generateQRCode(handler, str);
    }

    /**
     * QrCodeProcess.callbackId and PermissionRequester.callback are single shared slots, so a later
     * scan or voice check replaces them before an earlier request is answered. Both are set before
     * the permission request so the grant path finds them.
     */
    public void scanQRcode(int nHandler, String str) {
        QrCodeProcess.getInstance();
        QrCodeProcess.callbackId = nHandler;
        PermissionRequester requester = PermissionRequester.getInstance();
        requester.callback = new ScanAction(28);
        Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;
        // The camera check uses the current activity; when the permission is already granted,
        // onGranted runs at once with ScanAction in the slot.
        if (PermissionChecker.checkPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PermissionRequester.cameraRequestCode);
        } else {
            requester.onGranted();
        }
    }

    /**
     * Both keys are required. The int action is passed unchanged with the pack name to
     * AssetPackManager, and Lua gets no answer here.
     */
    public void getAssetPack(int nHandler, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String assetPackName = jsonObject.getString("assetPackName");
            int action = jsonObject.getInt("action");
            AssetPackManager.instance.request(action, assetPackName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Read-and-clear: the first call returns the stored value, and a second call before it is set
     * again sends null to Lua.
     */
    public void getUrlActionParam(int nHandler, String str) {
        String result = ConsumeRequest.getInstance().urlActionParam;
        ConsumeRequest.getInstance().urlActionParam = null;
        LuaCallManager.callLua(nHandler, result);
    }

    /**
     * Asks the Play update service for this package's update info and answers Lua from task
     * listeners on the main-thread executor.
     */
    public void checkAppUpdate(int nHandler, String str) {
        UpdateManager updateManager = AppUpdateHolder.updateManager;
        String packageName = updateManager.context.getPackageName();
        UpdateService updateService = updateManager.service;
        UpdateServiceBinder binder = updateService.binder;
        UpdateTask task;
        if (binder == null) {
            // No update service bound: report error code -9
            Object[] args = {-9};
            // Level 6 is Log.ERROR, so the onError line is written only when the PlayCore tag
            // allows error logging; the failed task is built either way.
            PlayLogger logger = UpdateService.logger;
            if (Log.isLoggable("PlayCore", 6)) {
                PlayLogger.log(logger.tag, "onError(%d)", args);
            }
            task = TaskUtils.failed(new InstallException(-9));
        } else {
            Object[] args = {packageName};
            UpdateService.logger.info("requestUpdateInfo(%s)", args);
            // The source's task completes when the posted runnables finish on the binder's handler
            // thread; that task is what the listeners below watch.
            UpdateTaskSource source = new UpdateTaskSource();
            UpdateRunnable request = new UpdateRunnable(updateService, source, packageName, source);
            UpdateRunnable post = new UpdateRunnable(binder, source, source, request, 2);
            binder.getHandler().post(post);
            task = source.task;
        }
        // Success goes to ResultCallback and failure, the -9 case included, to a
        // LuaPermissionCallback; both carry nHandler, so Lua hears back on one of the two.
        ResultCallback resultCallback = new ResultCallback(nHandler);
        TaskExecutor executor = UpdateExecutors.mainThread;
        task.addSuccessListener(executor, resultCallback);
        task.addFailureListener(executor, new LuaPermissionCallback(nHandler, 1));
    }

    /**
     * Does the same as jumpToGooglePlay: it opens the store with the raw string.
     */
    public void startAppUpdate(int nHandler, String str) {
        AppUtils.openStore(str);
    }

    public void initString(int nHandler, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // "native_strs" is parsed again as a JSON object, so it can arrive as an escaped
            // string, e.g. {"native_strs":"{\"ok\":\"OK\"}"}.
            String mapString = jsonObject.getString("native_strs");
            try {
                JSONObject map = new JSONObject(mapString);
                // The parsed map replaces NativeStrings.strings as a whole; a failed inner parse
                // keeps the previous map.
                NativeStrings.strings = map;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeKeyboard(int nHandler, String str) {
        Cocos2dxEditBoxHelper.closeKeyboard();
    }

    /**
     * Expects {"url": host}. If it is missing or the string isn't JSON, host stays null, no check
     * is submitted and Lua gets no answer.
     */
    public void checkNetConnection(int nHandler, String str) {
        LuaPermissionCallback luaPermissionCallback = new LuaPermissionCallback();
        luaPermissionCallback.callbackId = nHandler;
        String host = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            host = jsonObject.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The check runs on the shared executor; NetCheckTask gets the callback that carries the
        // handler.
        if (host != null) {
            ((ExecutorService) SharedHolder.getExecutorInstance().value).execute(new NetCheckTask(luaPermissionCallback, 20, host));
        }
    }

}
