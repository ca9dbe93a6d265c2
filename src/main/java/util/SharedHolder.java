package util;

import java.util.concurrent.Executors;

/**
 * A holder of one value, in several roles: the Lua helpers' background executor, the battery
 * receiver, a Play Games client and the share dialog's callback.
 */
public final class SharedHolder {
    private static final SharedHolder EXECUTOR = new SharedHolder(0, Executors.newSingleThreadExecutor());
    private static final SharedHolder BATTERY = new SharedHolder(0, null);
    public Object value;

    public SharedHolder(int kind, Object value) {
        this.value = value;
    }

    /** value: the ExecutorService that runs file, XML and network-check jobs one after another. */
    public static SharedHolder getExecutorInstance() {
        return EXECUTOR;
    }

    /** value: the BatteryReceiver of the latest openBatteryMonitor. */
    public static SharedHolder getBatteryInstance() {
        return BATTERY;
    }
}
