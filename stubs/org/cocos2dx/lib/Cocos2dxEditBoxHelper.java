// Stand-in for the Cocos2d-x edit-box helper: only closing the keyboard.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class Cocos2dxEditBoxHelper {
    public static void closeKeyboard() {
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(() -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        });
    }
}
