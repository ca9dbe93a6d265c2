package translate;

import app.ActivityHolder;

import com.lanveria.R;

/**
 * State shared by language detection and chat translation: the Lua handler of the latest request
 * of each, and the two server addresses (from the resources).
 */
public final class TranslateConfig {
    public static TranslateConfig instance;
    public int detectRequestId;
    public int translateRequestId;
    public String detectUrl;
    public String translateUrl;

    public TranslateConfig(int kind) {
        detectUrl = ActivityHolder.getInstance().getContext().getString(R.string.translate_detect_url);
        translateUrl = ActivityHolder.getInstance().getContext().getString(R.string.translate_url);
    }
}
