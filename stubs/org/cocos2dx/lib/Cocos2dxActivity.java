// Stand-in for the Cocos2d-x engine activity: no native library and no GL view; the engine's
// content is a plain FrameLayout, and the setters act on the window and that view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    public static boolean isEngineLoaded = false;
    private static Context sContext = null;
    protected FrameLayout mFrameLayout = null;
    /** Error text of loading the native library; nothing is loaded here, so it stays null. */
    public String libLoadedErr = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxHelper.sActivityVisible = true;
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Cocos2dxHelper.sActivityVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Cocos2dxHelper.sActivityVisible = false;
    }

    /** false hides the navigation bar (immersive sticky). */
    public void setEnableVirtualButton(boolean enable) {
        View decor = getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int ui = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(enable ? ui & ~flags : ui | flags);
    }

    public void setKeepScreenOn(boolean keepOn) {
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** false keeps a second finger from reaching another child of the engine's view. */
    public void setMultipleTouchEnabled(boolean enabled) {
        mFrameLayout.setMotionEventSplittingEnabled(enabled);
    }
}
