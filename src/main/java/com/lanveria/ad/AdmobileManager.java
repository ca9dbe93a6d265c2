/*
 * Dispatches numbered analytics events onto a cached thread pool so the work runs off the calling
 * thread. Callers pass an event index, a JSON payload and a map; handleEvent copies the fields
 * that index needs from the JSON into the map and queues an EventTask, LogEventTask, TaskRunnable
 * or ActionTask. The executor lives as long as the singleton and is shut down from
 * BaseActivity.onDestroy.
 */
package com.lanveria.ad;

import analytics.tasks.ActionTask;
import analytics.tasks.EventTask;
import analytics.tasks.LogEventTask;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.TaskRunnable;

public class AdmobileManager {
   public static AdmobileManager instance;
   public final ExecutorService executor = Executors.newCachedThreadPool();
   /**
    * Creates the singleton on first call; later calls return the same object and its executor.
    */
   public static AdmobileManager getInstance() {
      if (instance == null) {
         instance = new AdmobileManager();
      }
      return instance;
   }

   /**
    * The map is changed in place and handed to the queued task. Unknown indexes queue nothing.
    * getInt and getString throw JSONException when a field is missing, before any task is queued,
    * while the opt methods fall back to defaults.
    */
   public final void handleEvent(int eventIndex, JSONObject jsonObject, HashMap<String, Object> hashdatas) throws JSONException {
      Executor executor = this.executor;
      switch (eventIndex) {
         case 1:
            executor.execute(new EventTask(0));
            break;
         case 2:
            // Stored as a string, so a gameId of 42 becomes "42".
            hashdatas.put("gameId",""+jsonObject.getInt("gameId")) ;
            executor.execute(new LogEventTask(hashdatas, 0));
            break;
         case 3:
            executor.execute(new EventTask(1));
            break;
         case 4:
            String currencyCode = jsonObject.getString("currencyCode");
            String price = jsonObject.getString("pay_money");
            String orderId = jsonObject.getString("orderId");
            hashdatas.put("currencyCode",currencyCode);
            hashdatas.put("pay_money",price);
            hashdatas.put("orderId",orderId);
            executor.execute(new LogEventTask(hashdatas, 1));
            break;
         case 5:
            String value = jsonObject.getString("recall_extra");
            hashdatas.put("recall_extra",value);
            executor.execute(new LogEventTask(hashdatas, 2));
            break;
         case 6:
            // optInt gives 0 when gameTime is absent, so "0" is stored.
            hashdatas.put("gameTime",""+jsonObject.optInt("gameTime"));

            executor.execute(new LogEventTask(hashdatas, 3));
            break;
         case 7:
            JSONObject params = jsonObject.optJSONObject("params");
            HashMap mmp = null;
            if (params != null) {
               // read the backing map of the params object through reflection
               try {
                  // nameValuePairs is the field in which Android's org.json keeps the object's
                  // entries; if reading it fails, mmp stays null and the task is still queued.
                  Field fd = JSONObject.class.getDeclaredField("nameValuePairs");
                  fd.setAccessible(true);
                  mmp = (HashMap)fd.get(params);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            String type = jsonObject.optString("eventName");
            executor.execute(new TaskRunnable(type, 18, mmp));
            break;
         case 8:
            executor.execute(new EventTask(2));
            break;
         case 9:
            executor.execute(new EventTask(3));
            break;
         case 101:
            // The id comes from the caller's map, not the JSON, and is null when uid is absent.
            String adsId = (String)hashdatas.get("uid");
            executor.execute(new ActionTask(adsId, 0));
            break;
      }
   }

   public final void pushEvent(int eventIndex, JSONObject jsonObject, HashMap<String, String> hashdatas) throws JSONException {
      // The raw cast lets a String map reach handleEvent, which only stores String values into it.
      handleEvent(eventIndex, jsonObject, (HashMap) hashdatas);
   }
}
