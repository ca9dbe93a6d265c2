/*
 * Shared base for the luahelpers tests. Before each test it empties the static reply list, clears
 * the pending request and callback on PermissionRequester, and launches a fresh BaseActivity.
 * After each test it stops any server that was started. Subclasses call entry points on lua and
 * read the outcome through replies(n), path(i), answer and serve.
 */
package luahelpers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.lanveria.activity.BaseActivity;
import com.lanveria.luaCall.LuaCommutication;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import permission.PermissionRequester;

/** Launches BaseActivity, plays Lua's calls and reads what reached Lua; a local server answers HTTP. */
abstract class LuaJobs {
    ActivityController<BaseActivity> controller;
    BaseActivity a;
    final LuaCommutication lua = LuaCommutication.getInstance();
    /**
     * A copy-on-write list is used because the server's handler threads add to it while the test
     * thread reads it.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    HttpServer server;

    @Before
    public void launch() {
        Cocos2dxLuaJavaBridge.replies.clear();
        // PermissionRequester is a singleton, so a callback or request left pending by an earlier
        // test would otherwise still be waiting here.
        PermissionRequester.getInstance().callback = null;
        PermissionRequester.getInstance().pendingRequest = null;
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        a = controller.get();
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Waits for n replies (background jobs included) and gives all replies so far. */
    List<String> replies(int n) throws InterruptedException {
        // This polls for up to 1000 rounds of 5 ms, about five seconds. It returns even when fewer
        // than n replies have arrived, in which case a caller's get(i) fails.
        for (int i = 0; i < 1000 && Cocos2dxLuaJavaBridge.replies.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // This is the live static list, not a copy, so replies that arrive later also appear in
        // it.
        return Cocos2dxLuaJavaBridge.replies;
    }

    /** The "path" of reply i (0-based, handlers 1-9). */
    String path(int i) throws Exception {
        // substring(2) drops a one-digit handler number and its space, so "1 {\"path\":...}" gives
        // the JSON; a handler of two or more digits would leave part of the prefix and break the
        // parse.
        return new org.json.JSONObject(replies(i + 1).get(i).substring(2)).getString("path");
    }

    /** The system's answer to the latest permission request. */
    void answer(boolean granted) {
        // The permission request shows up as an activity started for a result, with the requested
        // names in this extra.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Granting in the shadow application before delivering the result lets later checks of the
        // grant state succeed.
        if (granted) shadowOf(a.getApplication()).grantPermissions(names);
        // The results array has a single entry, 0 for granted or -1 for refused.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? 0 : -1}));
    }

    /** http://127.0.0.1:port: answers every request with answer and keeps "METHOD path auth body". */
    String serve(String answer) throws Exception {
        // Port 0 lets the system pick a free port; the returned URL carries the port it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // When the request has no Authorization header, getFirst gives null, which is recorded
            // as "null".
            String auth = x.getRequestHeaders().getFirst("Authorization");
            requests.add(x.getRequestMethod() + " " + x.getRequestURI() + " " + auth + " " + new String(x.getRequestBody().readAllBytes()));
            byte[] out = answer.getBytes();
            boolean head = x.getRequestMethod().equals("HEAD");
            // For a HEAD request, -1 tells the server that no body follows.
            x.sendResponseHeaders(200, head ? -1 : out.length);
            if (!head) x.getResponseBody().write(out);
            x.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
