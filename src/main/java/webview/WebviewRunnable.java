/*
 * Builds a full-screen WebView inside the activity's content frame and loads the url there.
 * WebView has to be created and used on the main thread, so run is meant to be posted there. The
 * Lua handler is answered in both outcomes.
 */
package webview;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lanveria.activity.BaseActivity;
import com.lanveria.entity.luaManager.LuaCallManager;

import org.json.JSONObject;

/**
 * Shows {"url"} in a web view over the game (links stay inside it; the back key closes it) and
 * answers {"result":1}, or {"result":-1} when data has no url.
 */
public final class WebviewRunnable implements Runnable {
    public final int callbackId;
    public final String data;

    public WebviewRunnable(int callbackId, String data, int kind) {
        this.callbackId = callbackId;
        this.data = data;
    }

    @Override
    public void run() {
        String url;
        try {
            // Missing or non-JSON data throws here. The handler gets -1, and no view is built.
            url = new JSONObject(data).getString("url");
        } catch (Exception e) {
            e.printStackTrace();
            LuaCallManager.callLua(callbackId, "{\"result\":-1}");
            return;
        }
        final FrameLayout content = BaseActivity.activity.findViewById(android.R.id.content);
        final WebView webView = new WebView(BaseActivity.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links open in this view instead of being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        // The listener only gets keys while the view has focus, which is why requestFocus follows
        // loadUrl. Back is consumed on both key down and key up, and the view is removed and
        // destroyed only on key up. Other keys return false and pass through.
        webView.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                content.removeView(webView);
                webView.destroy();
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        webView.requestFocus();
        // Sent once loading has been started, not when the page finishes.
        LuaCallManager.callLua(callbackId, "{\"result\":1}");
    }
}
