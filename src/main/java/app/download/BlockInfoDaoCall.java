/*
 * Writes one block's download progress as a row of download_info when invoked with a database
 * connection. A row that clashes on a unique key is replaced, so saving the same block again does
 * not add a second row.
 */
package app.download;

import kotlin.jvm.functions.Function1;

import sqlitedriver.DbConnection;
import sqlitedriver.DbStatement;

/** Inserts or replaces the saved row of one block. */
public final class BlockInfoDaoCall implements Function1 {
    public final BlockInfo block;

    /**
     * dao and kind are not kept; only the block is used.
     */
    public BlockInfoDaoCall(DownloadInfoDao dao, BlockInfo block, int kind) {
        this.block = block;
    }

    @Override
    public Object invoke(Object o) {
        DbStatement stmt = ((DbConnection) o).prepare("INSERT OR REPLACE INTO `download_info` (`block_id`,`url`,`start_offset`,`downloaded_size`,`content_size`) VALUES (?,?,?,?,?)");
        try {
            // Binds are 1-based and follow the column list: downloadLength goes to downloaded_size
            // and contentLength to content_size.
            stmt.bindLong(1, block.blockId);
            stmt.bindText(2, block.url);
            stmt.bindLong(3, block.startOffset);
            stmt.bindLong(4, block.downloadLength);
            stmt.bindLong(5, block.contentLength);
            stmt.step();
        } finally {
            stmt.close();
        }
        return null;
    }
}
