// Stand-in for Play Core's logger: formats the message and writes it to the PlayCore log tag.
package play;

import android.util.Log;

import java.util.Locale;

public class PlayLogger {
    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public static void log(String tag, String format, Object[] args) {
        Log.e("PlayCore", tag + " : " + String.format(Locale.US, format, args));
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", tag + " : " + String.format(Locale.US, format, args));
        }
    }
}
