/*
 * Probes a host with an HTTP HEAD request on whatever thread runs it. Success sends onSuccess
 * {"result":1,"code":status}. Any exception, from a bad URL to a timeout, goes to onFailure.
 */
package network;

import app.util.LuaPermissionCallback;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Checks that the host answers over HTTP: {"result":1,"code":status}, else the failure form
 * {"result":-1}.
 */
public final class NetCheckTask implements Runnable {
    public final LuaPermissionCallback callback;
    public final String host;

    public NetCheckTask(LuaPermissionCallback callback, int kind, String host) {
        this.callback = callback;
        this.host = host;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(host.contains("://") ? host : "http://" + host);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("HEAD");
            // getResponseCode returns statuses such as 404 or 500 without throwing, so those still
            // count as success with their code.
            int code = connection.getResponseCode();
            connection.disconnect();
            callback.onSuccess(new JSONObject().put("result", 1).put("code", code));
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
