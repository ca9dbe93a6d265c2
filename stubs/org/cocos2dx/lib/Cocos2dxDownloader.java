// Stand-in for the Cocos2d-x engine's downloader: starts a download task for (url, path) and prints
// and keeps what onFinish receives.
package org.cocos2dx.lib;

import app.download.DownloadExecutor;
import app.download.ProbeTask;

import java.util.concurrent.LinkedBlockingQueue;

public class Cocos2dxDownloader {
    public final LinkedBlockingQueue<String> finished = new LinkedBlockingQueue<>();

    public void startTask(int id, int taskId, String url, String path) {
        if (DownloadExecutor.instance == null) {
            synchronized (DownloadExecutor.class) {
                if (DownloadExecutor.instance == null) {
                    DownloadExecutor.instance = new DownloadExecutor();
                }
            }
        }
        DownloadExecutor executor = DownloadExecutor.instance;
        executor.executor.execute(new ProbeTask(executor, url, new DownloadListener(this), id, taskId, path));
    }

    /**
     * Nothing is handed to native code here, unlike the engine's downloader, which passes the
     * result to its native side.
     */
    public void onFinish(int id, int taskId, int errCode, String errStr, byte[] data) {
        String line = id + " " + taskId + " " + errCode + " " + errStr;
        System.out.println("downloader onFinish " + line);
        finished.add(line);
    }
}
