package taskcallback;

import app.download.BlockInfo;
import app.download.BlockInfoDaoCall;
import app.download.DownloadInfoDao;
import app.download.MultiBlockDownload;

import com.texas.download.DownloadDB;

import dbaccess.DbAccess;

/** Keeps one block's progress in download_info and reports a failed block to its download. */
public final class BlockCallback {
    public final MultiBlockDownload owner;
    public final BlockInfo block;
    private final long savedLength;

    public BlockCallback(MultiBlockDownload owner, BlockInfo block, int kind, boolean flag) {
        this.owner = owner;
        this.block = block;
        this.savedLength = block.downloadLength;
    }

    // bytes counts what this request has fetched so far; it adds to what was saved before.
    public void onProgress(int taskId, int sessionId, int bytes, long length) {
        block.downloadLength = savedLength + bytes;
        DownloadInfoDao dao = DownloadDB.getInstance().downloadInfoDao();
        DbAccess.run(dao.database, false, true, new BlockInfoDaoCall(dao, block, 1));
    }

    // A failed block is done too, so the last block to end reports the error to the listener.
    public void onError(int taskId, int sessionId, String error) {
        synchronized (owner) {
            owner.errorMessage = error;
            owner.finishedCount++;
        }
        owner.checkCompletion(taskId, sessionId);
    }
}
