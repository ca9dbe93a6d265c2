/*
 * Creates the download thread pool, whose PriorityBlockingQueue runs queued PriorityTasks lowest
 * priority number first, and initialises the download database singleton.
 */
package app.download;

import com.texas.download.DownloadDB;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadExecutor {
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public ThreadPoolExecutor executor;
    public static volatile DownloadExecutor instance;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Processors minus one, clamped to 2..8: 1 core gives 2, 4 cores give 3 and 16 cores give
        // 8.
        corePoolSize = Math.max(2, Math.min(availableProcessors - 1, 8));
        maxPoolSize = availableProcessors << 2;
    }

    public DownloadExecutor() {
        synchronized (this) {
            if (this.executor == null) {
                this.executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 30L, TimeUnit.SECONDS, new PriorityBlockingQueue());
            }
        }
        // The result is discarded; only the call's side effects matter here.
        DownloadDB.getInstance();
    }
}
