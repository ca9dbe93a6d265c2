// Stand-in for Play Core's requestUpdateInfo task (kind 0) and the binder's post of it (kind 2).
// The stand-in service has no remote end, so the request fails with -9.
package appupdate;

import com.google.android.play.core.install.InstallException;

import binder.UpdateServiceBinder;
import update.UpdateTaskSource;

public class UpdateRunnable implements Runnable {
    private final UpdateTaskSource source;
    private final UpdateRunnable request;

    public UpdateRunnable(UpdateService service, UpdateTaskSource source, String packageName, UpdateTaskSource callbackSource) {
        this.source = source;
        request = null;
    }

    public UpdateRunnable(UpdateServiceBinder binder, UpdateTaskSource source, UpdateTaskSource callbackSource,
                          UpdateRunnable request, int kind) {
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        if (request != null) {
            request.run();
        } else {
            source.task.complete(null, new InstallException(-9));
        }
    }
}
