// Stand-in for the Facebook SDK's executor setup: gives the app-events logger its background executor.
package setup;

import java.util.concurrent.Executors;

public class ExecutorSetup {
    public static void ensureExecutor() {
        events.EventLogger.executor = Executors.newSingleThreadExecutor();
    }
}
