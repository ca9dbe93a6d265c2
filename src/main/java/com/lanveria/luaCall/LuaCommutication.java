/*
 * Handles calls from Lua: each public method takes a Lua callback id and a data string, mostly
 * JSON, and either answers at once through LuaCallManager.callLua, runs a task on a shared
 * executor, posts work to the UI thread, or stores a pending request in PermissionRequester before
 * asking for a permission. The methods depend on the static BaseActivity.activity and on
 * ActivityHolder's application and current activity being set. Alarm setting and cancelling build
 * matching PendingIntents keyed by "mtype", and the two translation methods share one lazily
 * created TranslateConfig that remembers which Lua callback to answer.
 */
package com.lanveria.luaCall;

import translate.TranslateConfig;

import translatetask.TranslateTask;

import analytics.tasks.EventTask;

import chattranslate.ChatTranslateTask;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.emoji2.text.MergedTask;

import com.lanveria.LanveriaApp;
import com.lanveria.R;
import com.lanveria.activity.BaseActivity;
import com.lanveria.entity.luaManager.LuaCallManager;
import com.lanveria.mttNotify.MttAlarmNotifyReceiver;

import permission.PermissionRequester;

import mttstate.MttNotifyState;

import photo.PhotoPicker;

import guid.GuidManager;

import webview.WebviewRunnable;

import request.PhotoRequest;

import callback.ResultCallback;

import task.ImageUploadTask;

import app.ActivityHolder;

import version.VersionInfo;

import locale.LocaleStrings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import eventlog.FacebookEventLogger;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

import permcompat.PermissionCompat;

import permcheck.PermissionChecker;

public class LuaCommutication extends LuaCall {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object.
     */
    public static volatile LuaCommutication instance2;

    public static LuaCommutication getInstance() {

        if ( instance2 == null) {
            synchronized (LuaCommutication.class) {
                if (instance2 == null) {
                    instance2 = new LuaCommutication();
                }
            }
        }
        return instance2;
    }

    /**
     * Rebuilds the same broadcast intent and request code that setMttAlarmNotify used, so
     * AlarmManager matches and cancels that alarm; extras are not part of the match, so they are
     * left out. A missing "mtype" reads as 0.
     */
    public void cancelMttAlarmNotify(int luaCallback, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int mtype = jsonObject.optInt("mtype");
            Intent intent = new Intent(BaseActivity.activity, MttAlarmNotifyReceiver.class);
            intent.setAction("com.lanveria.broadcast.MttAlarmNotify");
            PendingIntent sender;
            // From Android 12 (API 31) a PendingIntent must state its mutability, so
            // FLAG_IMMUTABLE is added there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                sender = PendingIntent.getBroadcast(BaseActivity.activity, mtype, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
            } else {
                sender = PendingIntent.getBroadcast(BaseActivity.activity, mtype, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            AlarmManager alarmManager = (AlarmManager) BaseActivity.activity.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(sender);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void checkPhonePermissionAndInit(int luaCallback, String data) {
        // Both arguments are ignored; an EventTask is simply posted to the UI thread.
        BaseActivity.activity.runOnUiThread(new EventTask(8 ));
    }

    public void checkReadPhonePermission(int luaCallback, String data) {
        PermissionRequester requester = PermissionRequester.getInstance();
        MergedTask callback = new MergedTask(5);
        // Stored before any check so the permission result can find it, whichever path below is
        // taken.
        requester.pendingRequest = callback;
        // Only below Android 10 (API 29) is READ_PHONE_STATE checked, first with the application
        // context and then with the current activity. If both report it missing, the dialog is
        // shown with readPhoneRequestCode and the method returns; otherwise requestPermission runs
        // at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            LanveriaApp lanveriaApp = (LanveriaApp) ActivityHolder.getInstance().application;
            int permissionGranted =  PermissionChecker.checkPermission(
                    lanveriaApp.getApplicationContext(),  Manifest.permission.READ_PHONE_STATE);
            if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
                Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;
                int permissionGranted2 =  PermissionChecker.checkPermission(
                        activity,  Manifest.permission.READ_PHONE_STATE);
                if (permissionGranted2 != PackageManager.PERMISSION_GRANTED) {
                    PermissionCompat.requestPermissions(activity,
                                                        new String[]{ Manifest.permission.READ_PHONE_STATE},
                                                        PermissionRequester.readPhoneRequestCode);
                    return;
                }
            }
        }
         requester.requestPermission();
    }

    public void detectLanguage(int luaCallback, String data) {
        if ( TranslateConfig.instance == null) {
            TranslateConfig.instance = new TranslateConfig(3 );
        }
        TranslateConfig translateConfig = TranslateConfig.instance;
        // Only the latest callback id is kept, so a second detection started before the first
        // returns replaces the Lua target.
        translateConfig.detectRequestId = luaCallback;
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headerParams = new HashMap<>();
        try {
            JSONObject json = new JSONObject(data);
            JSONObject headers = json.optJSONObject("headers");
            JSONObject body = json.optJSONObject("params");
            // Missing "params" or "headers" objects leave the maps empty, and missing keys inside
            // them become empty strings.
            if (body != null) {
                params.put("content", body.optString("content"));
            }

            if (headers != null) {
                String auth = headers.optString("Authorization");
                String cType = headers.optString("Content-Type");
                headerParams.put("Authorization", auth);
                headerParams.put("Content-Type", cType);
            }

        } catch (JSONException e) {
            // Unlike the other methods here, bad JSON is rethrown unchecked, so the translation
            // task is never queued.
            throw new RuntimeException(e);
        }

        FacebookEventLogger communicationManager = FacebookEventLogger.getInstance();

        ExecutorService executor = (ExecutorService) communicationManager.executor;
        executor.execute(new TranslateTask(translateConfig, params, headerParams, 11 ));
    }

    public void getMttNotifyData(int luaCallback, String data) {
        JSONObject object = new JSONObject();
        try {
            // The pending result is reported once and then set back to 0, and the reset happens
            // even if building the JSON fails.
            object.put("result",  MttNotifyState.pendingResult);
            LuaCallManager.callLua(luaCallback, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
         MttNotifyState.pendingResult = 0;

    }

    public void getNotifyPermission(int luaCallback, String data) {
        Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;

        boolean granted = true;
        // POST_NOTIFICATIONS is only a runtime permission from Android 13 (API 33), so older
        // versions always report "isPermit": true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int checkPermission =  PermissionChecker.checkPermission(
                    activity,
                     Manifest.permission.POST_NOTIFICATIONS);
            granted = (checkPermission == PackageManager.PERMISSION_GRANTED);
        }

        JSONObject object = new JSONObject();
        try {
            object.put("isPermit", granted);
        } catch (JSONException e) {
            e.fillInStackTrace();
        }

        LuaCallManager.callLua(luaCallback, object.toString());
    }

    public void googleTranslate(int callbackId, String data) {
        if ( TranslateConfig.instance == null) {
            TranslateConfig.instance = new TranslateConfig(3);
        }
        TranslateConfig translateConfig = TranslateConfig.instance;
        // Shares the config with detectLanguage but stores the callback in a separate field, so a
        // detection and a translation can wait at the same time.
        translateConfig.translateRequestId = callbackId;
        String payLoad = "";
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headerParams = new HashMap<>();

        JSONObject body;
        try {
            JSONObject json = new JSONObject(data);
            JSONObject headers = json.optJSONObject("headers");
            JSONObject paramsJson = json.optJSONObject("params");
            body =  json.optJSONObject("chatData");
            payLoad =  json.optString("chatDataHash");
            if (paramsJson != null) {
                String srcLang = paramsJson.optString("sourceLanguageCode");
                String targetLang = paramsJson.optString("targetLanguageCode");
                String contents = paramsJson.optString("contents");
                String mimeType = paramsJson.optString("mimeType");
                params.put("sourceLanguageCode", srcLang);
                params.put("targetLanguageCode", targetLang);
                params.put("contents", contents);
                params.put("mimeType", mimeType);
            }

            if (headers != null) {
                String auth = headers.optString("Authorization");
                String cType = headers.optString("Content-Type");
                headerParams.put("Authorization", auth);
                headerParams.put("Content-Type", cType);
            }
        } catch (JSONException e) {
            e.toString();
            body = null;
        }

        FacebookEventLogger communicationManager = FacebookEventLogger.getInstance();
        ExecutorService executor = (ExecutorService) communicationManager.executor;
        executor.execute(new ChatTranslateTask(translateConfig, params, headerParams, body, payLoad));
    }

    public void onEngineLoaded(int callbackId, String data) {
        PackageManager manager = BaseActivity.activity.getPackageManager();
        String result;
        try {
            PackageInfo packageInfo = manager.getPackageInfo(BaseActivity.activity.getPackageName(), 0);
            String versionName = VersionInfo.getVersionName();
            int versionCode = packageInfo.versionCode;
            PackageManager packageManager = BaseActivity.activity.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(BaseActivity.activity.getPackageName(), PackageManager.GET_META_DATA);
            // A missing "loginMethod" meta-data entry unboxes null and throws, which the catch
            // below turns into an empty result.
            int loginMethod = (Integer) info.metaData.get("loginMethod");

            boolean isDebuggable = false;
            ApplicationInfo applicationInfo = BaseActivity.activity.getApplicationInfo();
            if (applicationInfo != null) {
                isDebuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
            Activity topActivity = (Activity) ActivityHolder.getInstance().currentActivity;
            int screenOrientation = topActivity.getRequestedOrientation();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SCREEN_ORIENTATION", screenOrientation);
            jsonObject.put("VERSION_CODE", versionCode);
            jsonObject.put("VERSION_NAME", versionName);
            if (versionName == null) {
                versionName = VersionInfo.getVersionName();
            }

            // Adds 2 to a leading number below 9 and keeps the rest: "3.4.1" becomes "5.4.1",
            // while "10.2" stays "10.2". A name with no dot makes substring throw, and the whole
            // answer becomes empty.
            int index = versionName.indexOf(".");
            String firstPart = versionName.substring(0, index);
            String remainingPart = versionName.substring(index);
            int prefixValue = Integer.parseInt(firstPart);

            String newFirstPart = prefixValue < 9 ? String.valueOf(prefixValue + 2) : firstPart;
            String newVersionName = newFirstPart + remainingPart;
            jsonObject.put("PHP_VERSION_NAME", newVersionName);
            jsonObject.put("LOGIN_METHOD", loginMethod);
            jsonObject.put("DEBUG_MODE", isDebuggable ? 1:0);
            // Only the first channel number is sent.
            jsonObject.put("CHANNEL_NO", VersionInfo.getChannelNos()[0]);
            LanveriaApp lanveriaApp = (LanveriaApp) ActivityHolder.getInstance().application;
            String channelKey = lanveriaApp
                    .getApplicationContext().getResources().getString(R.string.channel);
            jsonObject.put("CHANNEL_KEY", channelKey);
            String pub_channel = lanveriaApp.getApplicationContext().getResources().getString(R.string.pub_channel);
            jsonObject.put("PUB_CHANNEL", pub_channel);
            // The country code comes from Cocos2d-x stored values and is null when it was never
            // saved.
            String plaLang = Cocos2dxHelper.getStringForKey("countryCode", null);
            jsonObject.put("COUNTRY_CODE", plaLang);
            String assName = lanveriaApp.getApplicationContext().getResources().getString(R.string.asset_delivery_names);
            jsonObject.put("ASSET_DELIVERY_NAMES", assName );

            Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;
            String locale = activity.getResources().getConfiguration().locale.getLanguage();
            jsonObject.put("MOBILE_LANGUAGE", locale);
            VersionInfo.clearCache();
            result = jsonObject.toString();
        } catch (Exception e) {
            e.toString();
            result = "";
        }
        LuaCallManager.callLua(callbackId, result);
        // The engine is marked as loaded after Lua is answered, whether or not the data could be
        // gathered.
        org.cocos2dx.lib.Cocos2dxActivity.isEngineLoaded = true;
    }

    public void pickPhoto(int luaCallback, String data) {
        PhotoPicker photoPicker = PhotoPicker.getInstance();
        // Reset before parsing so a false from an earlier call does not carry over when parsing
        // fails or "needCrop" is missing.
        photoPicker.needCrop = true;
        try {
            JSONObject jsonObject = new JSONObject(data);
            photoPicker.needCrop = jsonObject.optBoolean("needCrop", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Remembered on the shared picker, so the result for REQUEST_PICK_IMAGE is sent to this
        // callback.
        photoPicker.callbackId = luaCallback;

        Intent intent = new Intent( Intent.ACTION_OPEN_DOCUMENT);
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams, and the
        // type filter to images.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;
        activity.startActivityForResult(intent, PhotoPicker.REQUEST_PICK_IMAGE);
    }

    public void requestNotifyPermissions(int callbackId, String data) {
        PermissionRequester requester = PermissionRequester.getInstance();
        ResultCallback requestCallback = new ResultCallback(callbackId);
        requester.requestWithCallback(requestCallback);
    }

    public void saveGuid(int callbackId, String data){
        // The data string is the guid itself, not JSON.
        String guid = data;
        String guidDir = GuidManager.guidDir;
        if (TextUtils.isEmpty(guid)) return;
        // A guid containing the excluded value is neither saved nor written.
        if (!TextUtils.isEmpty(GuidManager.excludedGuid) && guid.contains(GuidManager.excludedGuid)) return;
        SharedPreferences preferences = BaseActivity.activity.getSharedPreferences("BYGUIDPREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("key_guest_guid", guid);
        // The preference is written before the comparison below, so it is updated even when the
        // file is already current.
        editor.apply();
        if (guid.equals(GuidManager.getGuid())) return;

        FileOutputStream fileOutputStream = null;
        try {
            File guidParent;
            // From Android 10 the file goes to the app's external Pictures folder, below that to a
            // guidDir subfolder of the external cache.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                guidParent = BaseActivity.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }else{
                guidParent = new File(BaseActivity.activity.getExternalCacheDir(),GuidManager.guidDir);
            }
            if(!guidParent.exists()) {
                guidParent.mkdirs();
            }
            // An empty .nomedia file keeps the media scanner from indexing this folder.
            File guidParentNoMedia = new File(guidParent,".nomedia");
            if(!guidParentNoMedia.exists()) {
                guidParentNoMedia.createNewFile();
            }
            // Opened without append, so the file is replaced by the new guid.
            fileOutputStream =new FileOutputStream(new File(guidParent,"guid"));
            fileOutputStream.write(guid.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setMttAlarmNotify(int luaCallback, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // "time" is a delay in seconds from now; for example 600 sets the alarm 600000 ms
            // after the current time.
            int triggerTime = jsonObject.optInt("time");
            String name = jsonObject.optString("name");
            int mtype = jsonObject.optInt("mtype");
            Intent intent = new Intent(BaseActivity.activity, MttAlarmNotifyReceiver.class);
            intent.putExtra("name", name);
            intent.putExtra("mtype", mtype);
            intent.putExtra("title", LocaleStrings.get("app_name"));
            // "%@" in the localized text is replaced by the given name.
            intent.putExtra("contentText" , LocaleStrings.get("mtt_notify_tips_push_content").replace("%@", name));
            intent.setAction("com.lanveria.broadcast.MttAlarmNotify");

            PendingIntent sender;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The request code is mtype, so each mtype keeps one alarm; FLAG_UPDATE_CURRENT
                // swaps in the new extras, and setting it again replaces the earlier alarm.
                sender = PendingIntent.getBroadcast(
                        BaseActivity.activity,
                        mtype,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                sender = PendingIntent.getBroadcast(
                        BaseActivity.activity,
                        mtype,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            AlarmManager alarmManager = (AlarmManager) BaseActivity.activity.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerTime * 1000, sender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing failed, with no callback, so asking for notification permission
        // does not depend on the alarm being set.
        PermissionRequester requester = PermissionRequester.getInstance();
        requester.requestWithCallback(null);
    }

    public void showWebview(int callbackId, String data) {
        // The webview work runs on the UI thread, since views may only be touched there.
        BaseActivity.activity.runOnUiThread(new WebviewRunnable(callbackId, data, 0 ));
    }

    public void takePhoto(int callbackId, String data) {
        PermissionRequester requester = PermissionRequester.getInstance();
        PhotoRequest request = new PhotoRequest();
        request.callbackId = callbackId;
        request.options = data;
        // Keeps the callback id and the raw options string as the pending request, so the camera
        // step can use them after the permission answer.
        requester.pendingRequest = request;

        Activity activity = (Activity) ActivityHolder.getInstance().currentActivity;
        int cameraPermission =  PermissionChecker.checkPermission(activity,  Manifest.permission.CAMERA);
        // Without camera permission the dialog is shown with cameraRequestCode; with it, the
        // pending request is handled at once.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            PermissionCompat.requestPermissions(activity,
                    new String[]{ Manifest.permission.CAMERA}, PermissionRequester.cameraRequestCode);
        } else {
            requester.requestPermission();
        }
    }

    public void upLoadImage(int callbackId, String data) {
        PhotoPicker photoPicker = PhotoPicker.getInstance();
        FacebookEventLogger communicationManager = FacebookEventLogger.getInstance();
        ExecutorService executor = (ExecutorService) communicationManager.executor;
        // Runs the upload on the shared executor with the picker, the raw data and the callback
        // id.
        executor.execute(new ImageUploadTask(photoPicker, data, callbackId));
    }
}
