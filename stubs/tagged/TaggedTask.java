// Stand-in for an R8-merged library runnable; kind 2 applies an update to the adapter's WorkerHost.
package tagged;

import app.adapter.TaggedAdapter;
import worker.WorkerHost;

public final class TaggedTask implements Runnable {
    private final int kind;
    private final TaggedAdapter adapter;

    public TaggedTask(int kind, TaggedAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((WorkerHost) adapter.target).applyUpdate();
        }
    }
}
