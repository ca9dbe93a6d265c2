/*
 * Turns each battery broadcast into a JSON message and sends it to Lua. A JSONException while
 * building it is printed, and nothing is sent.
 */
package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.lanveria.entity.luaManager.LuaCallManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports each battery change to Lua handler -3 as {"level":percent,"charging":bool}.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        try {
            JSONObject state = new JSONObject();
            // Integer percent of level over scale: level 37 with scale 50 gives 74. A missing
            // level (-1) over the default scale of 100 gives -1.
            state.put("level", level * 100 / scale);
            // BATTERY_STATUS_FULL also counts as charging, so a full battery reports true.
            state.put("charging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
            LuaCallManager.callLua(-3, state.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
