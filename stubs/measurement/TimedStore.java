// Stand-in for the measurement SDK's time-bounded store: keeps its clock and time unit.
package measurement;

import java.util.concurrent.TimeUnit;

import timing.Clocks;

public final class TimedStore {
    public final Clocks clock;
    public final TimeUnit unit;

    public TimedStore(Clocks clock, TimeUnit unit) {
        this.clock = clock;
        this.unit = unit;
    }
}
