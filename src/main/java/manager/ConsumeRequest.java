package manager;

import android.app.Activity;
import android.net.Uri;

import app.ActivityHolder;

/** Deep links: keeps the action parameter of the activity intent's data until Lua reads it. */
public class ConsumeRequest {
    private static final ConsumeRequest INSTANCE = new ConsumeRequest();
    public String urlActionParam;

    public static ConsumeRequest getInstance() {
        return INSTANCE;
    }

    public void process() {
        Uri data = ((Activity) ActivityHolder.getInstance().activity).getIntent().getData();
        if (data != null && data.isHierarchical()) {
            urlActionParam = data.getQueryParameter("action");
        }
    }
}
