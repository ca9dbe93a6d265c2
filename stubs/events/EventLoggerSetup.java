// Stand-in for the Facebook SDK's app-events initialisation guard.
package events;

public class EventLoggerSetup {
    public static boolean initialized;

    public static void initialize() {
        initialized = true;
    }
}
