/*
 * Downloads one byte range of a url and writes it at the same offset in a shared temporary file.
 * Several tasks can therefore fill disjoint parts of one file, each through its own
 * RandomAccessFile. Progress and failures go to the BlockCallback. On success the task raises the
 * owner's finishedCount and asks the owner to check whether the whole file is done.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.cocos2dx.lib.Cocos2dxHttpURLConnection;

import taskcallback.BlockCallback;

// 下载任务
public final class DownloadRangeTask extends PriorityTask {
    public final String url;           // 下载路径
    public final long startOffset;     // 起始位置
    public final long length;          // 下载的长度
    public final String filePath;      // 下载后待保存的文件路径
    public final BlockCallback listener;
    public final int taskIndex;        // 任务ID & 会话号
    public final int downloadId;

    /**
     * taskId is stored in downloadId and sessionId in taskIndex; both are passed back in every
     * callback.
     */
    public DownloadRangeTask(int taskId, int sessionId, String url, long startOffset, long length, String filePath, BlockCallback listener) {
        this.url = url;
        this.startOffset = startOffset;
        this.length = length;
        this.filePath = filePath;
        this.listener = listener;
        this.downloadId = taskId;
        this.taskIndex = sessionId;
    }

    // 执行具体的文件下载操作
    @Override
    public void run() {
        //noinspection UnnecessaryLocalVariable
        final int taskId = downloadId; // 任务ID & 会话号
        final int sessionId = taskIndex;
        final BlockCallback listener = this.listener;
        File file = new File(filePath);
        // 构建 HTTP 请求
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // The range end is inclusive: startOffset 1048576 with length 1048576 asks for
        // bytes=1048576-2097151. With a length of 0 or less no header is sent, and the whole
        // resource is requested.
        if (length > 0) {
            builder.header("Range", "bytes=" + startOffset + "-" + (startOffset + length - 1));
        }
        Request request = builder.build();
        Response response;
        // A per-task copy of the shared client with connection-failure retry turned on; the shared
        // client itself is left unchanged.
        OkHttpClient.Builder clientBuilder = Cocos2dxHttpURLConnection.OkHttpUtil.getInstance().getClient().newBuilder();
        clientBuilder.retryOnConnectionFailure(true);
        OkHttpClient client = clientBuilder.build();
        try {
            // A blocking call on the pool thread; a network failure ends the task after onError.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError(taskId, sessionId, e.toString());
            return;
        }
        int code = response.code();
        // A range request needs a 206: a 200 carries the full body, which does not belong at
        // startOffset. Without a range any 2xx passes.
        if (length > 0 ? code != 206 : !(200 <= code && 299 >= code)) {
            response.close();
            listener.onError(taskId, sessionId, String.valueOf(code));
            return;
        }
        this.downloadToFile(response, file);
    }

    public void downloadToFile(Response response, File file) {
        final long length = this.length;
        //noinspection UnnecessaryLocalVariable
        final int taskId = downloadId; // 任务ID & 会话号
        final int sessionId = taskIndex;
        final BlockCallback listener = this.listener;
        try {
            // 写入文件
            ResponseBody body = response.body();
            try (InputStream is = body.source().inputStream();
                 RandomAccessFile raf = new RandomAccessFile(file, "rws")) {
                // Seeking places this range at its own position; the file grows if it is shorter
                // than that.
                raf.seek(startOffset);

                byte[] buf = new byte[1024 * 10];
                int len;
                // Counts only the bytes from this response, and length is the requested range. For
                // a resumed block, both values therefore exclude bytes saved earlier.
                int accumulate = 0;
                while ((len = is.read(buf)) != -1) {
                    raf.write(buf, 0, len);
                    accumulate += len;
                    // 进度变化回调
                    listener.onProgress(downloadId, taskIndex, accumulate, length);
                }
            }
            body.close();
            response.close();
            //已完成的数量 + 1
            synchronized (listener.owner) {
                listener.owner.finishedCount++;
            }
            //检测是否完成
            listener.owner.checkCompletion(taskId, sessionId);
        } catch (IOException e) {
            // A read or write failure reports an error; onError, not this task, counts the block
            // in finishedCount.
            e.printStackTrace();
            listener.onError(taskId, sessionId, e.toString());
        }
    }
}
