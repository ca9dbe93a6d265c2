// Stand-in for the Cocos2d-x engine's download listener: passes a download's error on to the
// downloader and prints its progress.
package org.cocos2dx.lib;

public final class DownloadListener {
    public final Cocos2dxDownloader downloader;

    public DownloadListener(Cocos2dxDownloader downloader) {
        this.downloader = downloader;
    }

    public void onError(int id, int taskId, String error) {
        downloader.onFinish(id, taskId, -1, error, null);
    }

    public void onProgress(int id, int taskId, long done, long total) {
        System.out.println("download progress " + id + " " + taskId + ": " + done + "/" + total);
    }
}
