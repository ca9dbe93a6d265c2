/*
 * Runs one task chosen by type. Types 0 to 3 log a registration or play milestone both to
 * AnalyticsManager and to the Facebook logger. Type 4 clears the stored token and profile and
 * turns off the express_login_allowed preference, and 5 loads EmojiCompat inside a trace section.
 * Types 6 and 7 show or hide the banner of BaseActivity.activity. Type 8 gathers device, SIM,
 * notch and package details into a JSON object passed to LuaCallManager.callLua with -1. Type 9
 * increments MeasurementCounter.count, and any other type cancels PendingWork.instance.
 */
package analytics.tasks;

import analytics.AnalyticsManager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;

import app.ActivityHolder;

import auth.ProfileStore;
import auth.TokenInfo;
import auth.TokenManager;

import com.lanveria.activity.BaseActivity;
import com.lanveria.entity.luaManager.LuaCallManager;
import com.google.android.gms.internal.measurement.MeasurementCounter;

import hashing.HashUtil;

import version.VersionInfo;

import java.util.Date;
import java.util.Locale;

import notch.NotchInfo;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHelper;

import schedule.PendingWork;

import support.BannerManager;

import tools.DeviceInfo;
import eventlog.FacebookEventLogger;

public final class EventTask implements Runnable {
   /**
    * Shared instance of type 9, so running it only increments MeasurementCounter.count.
    */
   public static final EventTask COUNTER_INCREMENT = new EventTask(9);
   public final int type;

   public EventTask(int type) {
      this.type = type;
   }

   @Override
   public final void run() {
      switch (type) {
         case 0:
            AnalyticsManager.getInstance();
            AnalyticsManager.logEvent("af_complete_registration", null);
            FacebookEventLogger.getInstance().logEvent("fb_mobile_complete_registration");
            break;

         case 1:
            AnalyticsManager.getInstance();
            AnalyticsManager.logEvent("play", null);
            FacebookEventLogger.getInstance().logEvent("ad_play");
            break;

         case 2:
            AnalyticsManager.getInstance();
            AnalyticsManager.logEvent("af_play_10_round", null);
            FacebookEventLogger.getInstance().logEvent("ad_play_10_round");
            break;

         case 3:
            AnalyticsManager.getInstance();
            AnalyticsManager.logEvent("af_play_5_round", null);
            FacebookEventLogger.getInstance().logEvent("ad_play_5_round");
            break;

         case 4: {
            PrefsHelper spHelper = PrefsHelper.getInstance();
            // 清除第三方快捷登录授权信息
            Date defaultDate = TokenInfo.defaultDate;
            // Token and profile are set to null before the flag below is written, so the
            // express-login flag is turned off last.
            TokenManager.holder.get().setCurrent(null, true);
            VersionInfo.update(null);
            ProfileStore.holder.get().setCurrent(null, true);

            // 将“快捷登录是否被标记”设置为false
            SharedPreferences.Editor editor = spHelper.preferences.edit();
            editor.putBoolean("express_login_allowed", false);
            // apply stores the change asynchronously, without waiting for the disk write.
            editor.apply();
            break;
         }

         case 5:
            try {
               // endSection sits in finally so the trace section is closed even when load throws.
               Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
               if (androidx.emoji2.text.EmojiCompat.isConfigured()) {
                  androidx.emoji2.text.EmojiCompat.get().load();
               }
            } finally {
               Trace.endSection();
            }
            break;

         case 6: {
            BaseActivity activity = BaseActivity.activity;
            activity.showBanner();

            break;
         }

         case 7: {
            BaseActivity activity = BaseActivity.activity;
            BannerManager manager = activity.bannerManager;
            // Hiding is skipped when no banner manager is set.
            if (manager != null) {
               manager.setState(View.GONE);
            }

            break;
         }

         case 8:
            JSONObject obj = new JSONObject();
            try {
               Activity context = (Activity) ActivityHolder.getInstance().activity;
               obj.put("SCREEN_ORIENTATION", context.getRequestedOrientation());
               obj.put("IMEI", DeviceInfo.getImei());
               String tmp = DeviceInfo.getOperatorCode();
               // A null operator code is stored as an empty string; a non-null operator name is
               // upper-cased with the default locale.
               obj.put("OPERATOR_CODE", null == tmp ? "" : tmp);
               obj.put("OPERATOR_NAME", null == DeviceInfo.getOperatorName() ? ""
                     : DeviceInfo.getOperatorName().toUpperCase(Locale.getDefault()));
               StringBuilder sb = new StringBuilder();
               // SIM_INFO is name=code; StringBuilder writes a null name as the text null and a
               // null code is left out, so name NAME with no code gives NAME=.
               sb.append(DeviceInfo.getOperatorName());
               sb.append("=");
               if (DeviceInfo.getOperatorCode() != null) {
                  sb.append(DeviceInfo.getOperatorCode());
               }
               obj.put("SIM_INFO", sb.toString());
               String temp = DeviceInfo.getImei();
               // The hash is taken only for a non-empty IMEI; otherwise the field is an empty
               // string.
               obj.put("IMEI_HASH", (temp != null && !"".equals(temp)) ? HashUtil.hash(temp) : "");
               obj.put("NET_TYPE", VersionInfo.getNetType());
               obj.put("ANDROID_RELEASE", Build.VERSION.RELEASE);
               obj.put("ANDROID_SDK", Integer.toString(Build.VERSION.SDK_INT));
               obj.put("PHONE_MODEL", Build.MODEL);
               obj.put("MAC_ADDR", DeviceInfo.getMacAddress());
               obj.put("SERIAL_NO", DeviceInfo.getSerialNo());
               // Falls back to the IMEI when the device id is null or empty.
               obj.put("DEVICE_ID", !TextUtils.isEmpty(DeviceInfo.getDeviceId()) ? DeviceInfo.getDeviceId() : DeviceInfo.getImei());

               // Notch info
               NotchInfo notchInfo = NotchInfo.getInstance();
               // Notch info is refreshed only on its first use.
               if (!notchInfo.initialized) {
                  notchInfo.refresh();
               }
               boolean hasFringe = notchInfo.hasFringe;
               obj.put("HAS_FRINGE", hasFringe);
               // Side, margin and height are sent only when a fringe exists.
               if (hasFringe) {
                  obj.put("FRINGE_SIDE", NotchInfo.getInstance().side);
                  obj.put("FRINGE_MARGIN", NotchInfo.getInstance().margin);
                  obj.put("FRINGE_HEIGHT", NotchInfo.getInstance().height);
               }

               obj.put("AUTH_HEAD", VersionInfo.getAuthHead());

               tmp = ((Activity) ActivityHolder.getInstance().context).getPackageName();
               obj.put("PACKAGE_NAME", tmp);
            } catch (JSONException jsonException) {
               jsonException.printStackTrace();
            }
            LuaCallManager.callLua(-1, obj.toString());
            break;

         case 9:
            MeasurementCounter.count.incrementAndGet();
            break;

         default:
            PendingWork.instance.cancel();
      }
   }
}
