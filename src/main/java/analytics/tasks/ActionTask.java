/*
 * Runs one of three actions chosen by type on a string payload. Type 0 sets the payload as the
 * AppsFlyer customer user id and, when the Facebook AppEventsLogger class is present, hands a
 * StringTask of type 1 to the EventLogger executor after making sure setup and the executor exist.
 * Type 1 reads the JSON field content and copies it to the clipboard. Any other type shows a toast
 * built from the JSON fields tip, duration and gravity.
 */
package analytics.tasks;

import analytics.AnalyticsManager;

import android.app.Activity;

import app.ActivityHolder;

import com.appsflyer.AppsFlyerLib;

import events.EventLogger;
import events.EventLoggerSetup;

import java.util.concurrent.Executor;

import jobs.StringTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

import setup.ExecutorSetup;

import toast.ToastHelper;

import tools.DeviceInfo;
import eventlog.FacebookEventLogger;

public final class ActionTask implements Runnable {
    public final int type;
    public final String payload;

    /**
     * The payload comes first and the type second, the reverse of the field order.
     */
    public ActionTask(String string, int type) {
        this.type = type;
        payload = string;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                AnalyticsManager.getInstance();
                // A null payload skips both the AppsFlyer user id and the Facebook task.
                if (payload != null) {
                    AppsFlyerLib.getInstance().setCustomerUserId(payload);
                }
                FacebookEventLogger.getInstance();
                if (payload != null && DeviceInfo.hasClass("com.facebook.appevents.AppEventsLogger")) {
                    if (!EventLoggerSetup.initialized) {
                        EventLoggerSetup.initialize();
                    }
                    // Setup and the executor are ensured before the lookup; if it is still null
                    // afterwards, run fails with IllegalStateException and the task is not queued.
                    if (EventLogger.getExecutor() == null) {
                        ExecutorSetup.ensureExecutor();
                    }
                    Executor executor = EventLogger.getExecutor();
                    if (executor == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    executor.execute(new StringTask(payload, 1));
                }
                break;
            }
            case 1: {
                try {
                    JSONObject object = new JSONObject(payload);
                    // getString throws JSONException when content is missing, so nothing is copied
                    // and only the stack trace is printed.
                    String content = object.getString("content");

                    Cocos2dxHelper.copyToClipboard(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                Activity context = (Activity) ActivityHolder.getInstance().activity;
                // No toast is shown while the activity is finishing.
                if (!context.isFinishing()) {
                    try {
                        JSONObject object = new JSONObject(payload);
                        // Missing fields fall back to the opt defaults: an empty tip, a duration
                        // of 0 and a null gravity.
                        String tip = object.optString("tip");
                        int duration = object.optInt("duration");
                        JSONObject gravity = object.optJSONObject("gravity");

                        ToastHelper.show(tip, duration, gravity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
