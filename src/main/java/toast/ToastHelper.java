package toast;

import android.view.Gravity;
import android.widget.Toast;

import app.ActivityHolder;

import org.json.JSONObject;

/** Shows a toast for duration (Toast.LENGTH_SHORT or LENGTH_LONG); gravity {"gravity":int,"x":int,"y":int} places it (default: the system's). */
public final class ToastHelper {
    public static void show(String tip, int duration, JSONObject gravity) {
        Toast toast = Toast.makeText(ActivityHolder.getInstance().getContext(), tip, duration);
        if (gravity != null) {
            toast.setGravity(gravity.optInt("gravity", Gravity.CENTER), gravity.optInt("x"), gravity.optInt("y"));
        }
        toast.show();
    }
}
