// Stand-in for an R8-merged library runnable (kind 2): applies an update to the adapter's WorkerHost.
package tagged;

import app.adapter.TaggedAdapter;
import worker.WorkerHost;

public final class TaggedTask implements Runnable {
    private final TaggedAdapter adapter;

    public TaggedTask(int kind, TaggedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((WorkerHost) adapter.target).applyUpdate();
    }
}
