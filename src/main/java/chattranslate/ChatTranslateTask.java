/*
 * Runs one chat translation. params become the JSON body of a POST to config.translateUrl, and the
 * parsed answer goes into a reply that echoes chatData and chatDataHash. The reply is then sent to
 * the Lua handler config.translateRequestId.
 */
package chattranslate;

import com.lanveria.entity.luaManager.LuaCallManager;

import java.util.HashMap;

import netutil.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import translate.TranslateConfig;

/**
 * Chat translation: posts params as JSON to the translate server and sends the latest translate
 * handler {"data":answer,"chatData":..,"chatDataHash":..}, or "result":-1 in place of data.
 */
public final class ChatTranslateTask implements Runnable {
    public final TranslateConfig config;
    public final HashMap<String, String> params;
    public final HashMap<String, String> headers;
    public final JSONObject chatData;
    public final String chatDataHash;

    public ChatTranslateTask(TranslateConfig config, HashMap<String, String> params, HashMap<String, String> headers,
                             JSONObject chatData, String chatDataHash) {
        this.config = config;
        this.params = params;
        this.headers = headers;
        this.chatData = chatData;
        this.chatDataHash = chatDataHash;
    }

    @Override
    public void run() {
        JSONObject reply = new JSONObject();
        try {
            // These are put before the request, so a reply for a failed request still carries
            // them.
            reply.put("chatData", chatData);
            reply.put("chatDataHash", chatDataHash);
            try {
                String answer = NetworkUtils.request("POST", config.translateUrl, headers,
                        new JSONObject(params).toString().getBytes("UTF-8"));
                // nextValue keeps the answer's own type, so an object or array answer is nested as
                // JSON and not as an escaped string.
                reply.put("data", new JSONTokener(answer).nextValue());
            } catch (Exception e) {
                e.printStackTrace();
                reply.put("result", -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside both try blocks, so each run calls the handler exactly once.
        LuaCallManager.callLua(config.translateRequestId, reply.toString());
    }
}
