// Stand-in for the measurement SDK's time-bounded store (made with a clock and a time unit).
package measurement;

import java.util.concurrent.TimeUnit;

import timing.Clocks;

public final class TimedStore {

    public TimedStore(Clocks clock, TimeUnit unit) {
    }
}
