// Stand-in for Play services' task forwarding: completes its own task (sink) with what another gave.
package forward;

import com.google.android.gms.tasks.Task;

public final class TaskForwarder {

    public static final class Sink extends Task<Object> {
        private boolean done;
        private Object result;
        private Exception failure;

        public synchronized void deliver(Object value) {
            done = true;
            result = value;
        }

        public synchronized void fail(Exception e) {
            done = true;
            failure = e;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return done && failure == null;
        }

        @Override
        public synchronized Object getResult() {
            // Returns the stored value even when not done or failed; Play services' Task.getResult
            // throws in both cases.
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return failure;
        }
    }

    public final Sink sink = new Sink();
}
