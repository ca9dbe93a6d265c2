// Stand-in for the measurement SDK's service host and its logger of per-level channels.
package measurement;

import android.util.Log;

public final class ServiceHost {

    public static final class Logger {
        public final LogChannel levelOne = new LogChannel(Log.VERBOSE);
        public final LogChannel levelTwo = new LogChannel(Log.DEBUG);
        public final LogChannel levelTwoFlagged = new LogChannel(Log.DEBUG);
        public final LogChannel levelTwoMarked = new LogChannel(Log.DEBUG);
        public final LogChannel otherLevels = new LogChannel(Log.INFO);
        public final LogChannel levelFour = new LogChannel(Log.WARN);
        public final LogChannel levelFive = new LogChannel(Log.ERROR);
        public final LogChannel levelFiveFlagged = new LogChannel(Log.ERROR);
        public final LogChannel levelFiveMarked = new LogChannel(Log.ERROR);
    }

    public final Logger logger;

    public ServiceHost(Logger logger) {
        this.logger = logger;
    }

    public static void checkReady(Logger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
