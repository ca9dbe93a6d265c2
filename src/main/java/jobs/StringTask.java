/*
 * Sets the Facebook app-events user id to the given value when run.
 */
package jobs;

import events.EventLogger;

/**
 * Sets the Facebook app-events user id.
 */
public class StringTask implements Runnable {
    private final String value;

    /**
     * kind is not kept.
     */
    public StringTask(String value, int kind) {
        this.value = value;
    }

    @Override
    public void run() {
        EventLogger.setUserID(value);
    }
}
