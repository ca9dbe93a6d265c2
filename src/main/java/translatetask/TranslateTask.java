package translatetask;

import com.lanveria.entity.luaManager.LuaCallManager;

import java.util.HashMap;

import netutil.NetworkUtils;

import org.json.JSONObject;

import translate.TranslateConfig;

/**
 * Language detection: posts params as JSON to the detect server and sends its answer to the
 * latest detect handler, or the failure form {"result":-1}.
 */
public final class TranslateTask implements Runnable {
    public final TranslateConfig config;
    public final HashMap<String, String> params;
    public final HashMap<String, String> headers;

    public TranslateTask(TranslateConfig config, HashMap<String, String> params, HashMap<String, String> headers, int kind) {
        this.config = config;
        this.params = params;
        this.headers = headers;
    }

    @Override
    public void run() {
        String reply;
        try {
            reply = NetworkUtils.request("POST", config.detectUrl, headers, new JSONObject(params).toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            reply = "{\"result\":-1}";
        }
        LuaCallManager.callLua(config.detectRequestId, reply);
    }
}
