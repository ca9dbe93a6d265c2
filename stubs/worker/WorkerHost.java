// Stand-in for a WorkManager host whose updates are applied on its owner's handler thread.
package worker;

import android.os.Handler;

public class WorkerHost {

    public static final class Owner {
        public final Handler handler;

        public Owner(Handler handler) {
            this.handler = handler;
        }
    }

    public final Owner owner;
    /** How many dispatched updates have been applied. */
    public int updates;

    public WorkerHost(Handler handler) {
        owner = new Owner(handler);
    }

    public void applyUpdate() {
        updates++;
    }
}
