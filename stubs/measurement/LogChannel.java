// Stand-in for a measurement SDK log channel: writes "message: arg, ..." to android.util.Log at its
// priority and keeps each line.
package measurement;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class LogChannel {
    public final int priority;
    public final List<String> lines = new ArrayList<>();

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        write(message);
    }

    public void logWithArg(Object arg, String message) {
        write(message + ": " + arg);
    }

    public void logWithTwoArgs(Object first, Object second, String message) {
        write(message + ": " + first + ", " + second);
    }

    public void logWithThreeArgs(String message, Object first, Object second, Object third) {
        write(message + ": " + first + ", " + second + ", " + third);
    }

    private synchronized void write(String line) {
        Log.println(priority, "FA", line);
        lines.add(line);
    }
}
