package jobs;

import events.EventLogger;

/**
 * Sets the Facebook app-events user id.
 */
public class StringTask implements Runnable {
    public final String value;
    public final int kind;

    public StringTask(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        EventLogger.setUserID(value);
    }
}
