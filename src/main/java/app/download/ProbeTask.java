/*
 * Requests only the first byte of a url to learn its total size from Content-Range. On a 2xx reply
 * carrying that header, it builds a MultiBlockDownload, prepares its blocks from the reply and
 * queues the range tasks on the executor's pool. Any other status, or an exception, goes to
 * onError. The response is closed on every path.
 */
package app.download;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.lib.Cocos2dxHttpURLConnection;
import org.cocos2dx.lib.DownloadListener;

public final class ProbeTask extends PriorityTask {
    public final DownloadExecutor downloadExecutor;
    public final int index;
    public final DownloadListener listener;
    public final int taskId;
    public final String url;
    public final String filePath;

    public ProbeTask(DownloadExecutor downloadExecutor, String url, DownloadListener listener, int taskId, int index, String filePath) {
        this.downloadExecutor = downloadExecutor;
        this.url = url;
        this.listener = listener;
        this.taskId = taskId;
        this.index = index;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        final int taskId = this.taskId; // 任务ID & 会话号
        final int sessionId = this.index;
        final DownloadListener listener = this.listener;
        Response response = null;
        try {
            try {
                Request.Builder builder = new Request.Builder();
                // 请求第一个字节来获取 Content-Range 中的总大小
                builder.header("Range", "bytes=0-0");
                builder.url(this.url);
                Request request = builder.build();
                // A plain copy of the shared client, without the retry setting that the range
                // tasks add.
                OkHttpClient client = Cocos2dxHttpURLConnection.OkHttpUtil.getInstance().getClient()
                        .newBuilder().build();
                response = client.newCall(request).execute();
                int code = response.code();
                boolean http_code;
                // Without Content-Range (a server that ignores ranges) the size is unknown.
                if (200 > code || 299 < code || response.header("Content-Range") == null) {
                    http_code = false;
                } else {
                    http_code = true;
                }
                if (http_code) {
                    // 初始化
                    MultiBlockDownload download = new MultiBlockDownload(this.taskId, this.index, this.url, this.filePath, listener);
                    // Only the header is used; the one-byte body is closed unread afterwards.
                    download.prepareBlocks(response);
                    response.body().close();
                    // Range tasks go into the same pool that runs this probe.
                    download.startDownloads(downloadExecutor.executor);
                    response.close();
                } else {
                    // The status code alone serves as the error message.
                    listener.onError(taskId, sessionId, String.valueOf(code));
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onError(taskId, sessionId, e.toString());
                if (response != null) {
                    response.close();
                }
            }
        } catch (Throwable th) {
            if (response != null) {
                response.close();
            }
            throw th;
        }
    }
}
