package com.lanveria.googleGame;

import app.ActivityHolder;

import statusbar.StatusBarHelper;

import android.app.Activity;

import androidx.emoji2.text.MergedTask;

import com.lanveria.LanveriaApp;
import com.lanveria.R;

public class GoogleGameManager {
    public static GoogleGameManager instance;

    public MergedTask emojiConfig;

    public static String webClientId;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static GoogleGameManager getInstance() {
        if (instance == null) {
            instance = new GoogleGameManager();
        }
        return instance;
    }

    /**
     * Expects ActivityHolder to already hold the activity and a LanveriaApp application. The web
     * client id goes into a static field, so every caller reads the value from the latest init.
     */
    public final void init() {
        StatusBarHelper.apply((Activity) ActivityHolder.getInstance().activity);
        LanveriaApp lanveriaApp = (LanveriaApp) ActivityHolder.getInstance().application;
        webClientId = lanveriaApp.getApplicationContext().getResources().getString(R.string.default_web_client_id);
        emojiConfig = new MergedTask(4);
    }
}
