package achievement;

import android.app.Activity;
import android.content.Intent;

import app.ActivityHolder;

/**
 * Opens the achievements screen from the intent the Play Games call returns.
 */
public class AchievementsUiListener {
    public static final int REQUEST_ACHIEVEMENTS = 9003;

    public AchievementsUiListener(int kind) {
    }

    public void onSuccess(Object intent) {
        ((Activity) ActivityHolder.getInstance().currentActivity).startActivityForResult((Intent) intent, REQUEST_ACHIEVEMENTS);
    }
}
