// Stand-in for the Cocos2d-x engine's download listener: passes a download's error on to the
// downloader and prints its progress.
package org.cocos2dx.lib;

public final class j_2 {
    public final Object a;

    public j_2(Cocos2dxDownloader downloader) {
        this.a = downloader;
    }

    public void a(int id, int taskId, String error) {
        ((Cocos2dxDownloader) a).onFinish(id, taskId, -1, error, null);
    }

    public void b(int id, int taskId, long done, long total) {
        System.out.println("download progress " + id + " " + taskId + ": " + done + "/" + total);
    }
}
