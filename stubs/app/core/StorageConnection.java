// Replacement for the data store's file connection: reads and writes its file under a lock.
package app.core;

import java.io.File;

import fileio.FileOps;
import locks.AsyncLockImpl;
import steps.ResumableStep;

public final class StorageConnection {
    public final File file;
    public final AsyncLockImpl lock = new AsyncLockImpl();

    public StorageConnection(File file) {
        this.file = file;
    }

    /** The file's bytes, or null when there is no file. */
    public Object fetch(Object unused, ResumableStep completion) {
        FetchContinuation f = completion instanceof FetchContinuation c && c.label < 0 ? c : new FetchContinuation(this, completion);
        if ((f.label &= Integer.MAX_VALUE) == 0) {
            f.label = 1;
            if (lock.lock(f) == StateStore.SUSPENDED)
                return StateStore.SUSPENDED;
        }
        f.session = new FileHandle(file);
        Object data = FileOps.load(f.session.file, null, f);
        f.hasResult = data != null;
        lock.unlock();
        return data;
    }

    /** Writes data (bytes) to the file; returns what the file held before (null when there was none). */
    public Object update(Object data, ResumableStep completion) {
        UpdateContinuation f = completion instanceof UpdateContinuation c && c.label < 0 ? c : new UpdateContinuation(this, completion);
        if ((f.label &= Integer.MAX_VALUE) == 0) {
            f.data = data;
            f.label = 1;
            if (lock.lock(f) == StateStore.SUSPENDED)
                return StateStore.SUSPENDED;
        }
        f.session = new FileSession(file);
        f.previous = f.session.read();
        f.session.write((byte[]) f.data);
        lock.unlock();
        return f.previous;
    }
}
