/*
 * Coordinates one file download split into 1 MiB blocks. prepareBlocks must run first: it reads
 * the total size from the probe response's Content-Range, builds the block list and reuses saved
 * progress rows whose offset and size still match. startDownloads then queues a DownloadRangeTask
 * for each unfinished block, all writing into "<filePath>.tmp". Tasks raise finishedCount and call
 * checkCompletion, which renames the temp file once the blocks' progress adds up to the total, or
 * reports an error once every submitted task has ended.
 */
package app.download;

import com.texas.download.DownloadDB;

import dbaccess.DbAccess;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.text.BlockInfoDelete;

import okhttp3.Response;

import org.cocos2dx.lib.DownloadListener;

import taskcallback.BlockCallback;

// 管理多个分块下载
public final class MultiBlockDownload {
    public final ArrayList blocks = new ArrayList();//BlockInfo
    public long totalLength = -1L;
    public final DownloadListener listener;
    public final int taskId;//任务ID
    public final int sessionId;//会话号
    public final String filePath;
    /**
     * Raised by finishing tasks under a lock on this object and compared with submitCount.
     */
    public volatile int finishedCount; // 任务是否完成，完成FinishCount++
    public int submitCount; // 提交后为++
    public String errorMessage;
    // 资源URL
    public final String url;

    public MultiBlockDownload(int taskId, int sessionId, String url, String filePath, DownloadListener listener) {
        this.taskId = taskId;
        this.sessionId = sessionId;
        this.listener = listener;
        this.filePath = filePath;
        this.url = url;
    }

    // 提交具体的批量下载任务
    public void startDownloads(ThreadPoolExecutor executor) {
        String tempFilePath = filePath + ".tmp";

        // 确保文件的父目录存在
        File parentDir = new File(tempFilePath).getParentFile();
        parentDir.mkdirs();

        for (Object obj : blocks) {
            BlockInfo block = (BlockInfo)obj;
            long accumulated = block.downloadLength;
            long start = block.startOffset;
            // contentLength is the block size. With a size of 1048576 and 300000 bytes saved,
            // remaining is 748576 and the request starts 300000 bytes into the block.
            long end = block.contentLength;
            long remaining = end - accumulated;

            if (remaining <= 0) {
                // 该块已下载完毕，跳过
                continue;
            }
            submitCount++;

            // 创建一个下载任务来下载这个块
            // 创建文件分片的下载任务
            PriorityTask task = new DownloadRangeTask(taskId, sessionId, url, start + accumulated, remaining, tempFilePath,
                    new BlockCallback(this, block, 15, false));
            // Blocks are numbered in order, so the priority queue hands out earlier blocks first.
            task.priority = submitCount; // 使用 int 值作为优先级
            // 提交任务到线程池
            executor.execute(task);
        }
    }

    public void prepareBlocks(Response response) {
        // 获取 Content-Range
        // bytes 0-999999/2000000  解析出文件的总大小
        String contentRange = response.header("Content-Range");
        if (contentRange != null) {
            // With the probe's "bytes 0-0/N", the text after the last slash gives N; without the
            // header, totalLength stays -1.
            totalLength = Long.parseLong(contentRange.substring(contentRange.lastIndexOf("/") + 1));
        }

        long rangeSize = 1024 * 1024; // 每块 1MB
        int blocksTotal = 1;
        if (totalLength > rangeSize) {
            // Ceiling division: 2500000 bytes gives 2 full blocks plus a remainder, so 3 blocks.
            blocksTotal = (int) (totalLength / rangeSize + (totalLength % rangeSize == 0 ? 0 : 1));
        }
        BlockInfo block;
        long startOffset = 0;
        long accumulate = 0;
        for (int i = 1; i <= blocksTotal; i++) {
            long end;
            if (i == blocksTotal) {
                // The last block takes what is left: 2500000 - 2 × 1048576 = 402848.
                end = totalLength - ((i - 1) * rangeSize);
            } else {
                end = rangeSize;
            }
            // 查询数据库中已保存的块信息
            DownloadInfoDao dao = DownloadDB.getInstance().downloadInfoDao();
            block = (BlockInfo) DbAccess.run(dao.database, true, false, new BlockInfoQuery(i, url));
            // A saved row is reused only if it fits the current layout, and it keeps its
            // downloadLength so the block resumes. Otherwise a fresh block with no progress is
            // built and stored in the database.
            if (block == null || block.startOffset != startOffset || block.contentLength != end) {
                block = new BlockInfo(i, startOffset, 0, url);
                block.contentLength = end;
                DownloadInfoDao insertDao = DownloadDB.getInstance().downloadInfoDao();
                DbAccess.run(insertDao.database, false, true, new BlockInfoDaoCall(insertDao, block, 1));
            }
            startOffset += end;
            blocks.add(block);
            accumulate += block.downloadLength;
        }
        // 回调下载进度
        if (listener != null) {
            listener.onProgress(taskId, sessionId, accumulate, totalLength);
            // With every block already complete, startDownloads would queue nothing, so completion
            // is checked here instead.
            if (accumulate == totalLength) {//已全部下载，直接检查是否完成
                checkCompletion(taskId, sessionId);
            }
        }

    }

    public void checkCompletion(int taskId, int sessionId) {
        if (listener != null) {
            String tempFilePath = filePath + ".tmp";
            File tempFile = new File(tempFilePath);
            // 加总各块已下载的长度
            long totalLength = 0;
            for (Object obj : blocks) {
                BlockInfo block = (BlockInfo)obj;
                totalLength += block.downloadLength;
            }
            // Both the summed progress and the existence of the temp file must hold before the
            // file is finalised.
            if (totalLength == this.totalLength && tempFile.exists()) {
                // 下载全部完成
                //清理本地数据
                DownloadInfoDao dao = DownloadDB.getInstance().downloadInfoDao();
                // Saved rows for this url are deleted before the rename.
                DbAccess.run(dao.database, false, true, new BlockInfoDelete(url));
                if (tempFile.renameTo(new File(filePath))) {
                    // Finish is reported only when the rename succeeds.
                    listener.downloader.onFinish(taskId, sessionId, 0, null, null);
                }
            } else if (finishedCount == submitCount) {
                listener.onError(taskId, sessionId, errorMessage);
            }
        }
    }

}
