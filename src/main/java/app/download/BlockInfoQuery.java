/*
 * Reads the saved download_info row for one (block_id, url) pair and maps it to a BlockInfo, or
 * returns null when no row matches. prepareBlocks runs it through DbAccess.run, and invoke expects
 * the connection as its argument.
 */
package app.download;

import kotlin.jvm.functions.Function1;

import sqlitedriver.DbConnection;
import sqlitedriver.DbStatement;
import statementutil.StatementColumns;

public final class BlockInfoQuery implements Function1 {
    public final int blockId;
    public final String url;

    public BlockInfoQuery(int blockId, String url) {
        this.blockId = blockId;
        this.url = url;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a DbConnection; anything else throws ClassCastException.
        DbConnection _connection = (DbConnection) o;
        int _argIndex = 1;
        final String _sql = "SELECT * FROM download_info WHERE block_id = ? and url = ?;";
        final DbStatement _stmt = _connection.prepare(_sql);
        try {
            _stmt.bindLong(_argIndex, blockId);
            _argIndex = 2;
            // A null url binds NULL, and since `url = NULL` is never true in SQL, the query then
            // finds no row and returns null.
            if (url == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, url);
            }
            // Columns are looked up by name, so the column order of SELECT * does not matter.
            final int _columnIndexOfBlockId = StatementColumns.indexOf(_stmt, "block_id");
            final int _columnIndexOfUrl = StatementColumns.indexOf(_stmt, "url");
            final int _columnIndexOfStartOffset = StatementColumns.indexOf(_stmt, "start_offset");
            final int _columnIndexOfDownloadLength = StatementColumns.indexOf(_stmt, "downloaded_size");
            final int _columnIndexOfContentLength = StatementColumns.indexOf(_stmt, "content_size");
            final BlockInfo _result;
            // Only the first row is read; the (block_id, url) primary key allows at most one.
            if (_stmt.step()) {
                final int _tmpBlockId = (int) (_stmt.getLong(_columnIndexOfBlockId));
                final String _tmpUrl;
                if (_stmt.isNull(_columnIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl);
                }
                final long _tmpStartOffset;
                _tmpStartOffset = _stmt.getLong(_columnIndexOfStartOffset);
                final long _tmpDownloadLength;
                _tmpDownloadLength = _stmt.getLong(_columnIndexOfDownloadLength);
                // contentLength is set after construction because the constructor does not take
                // it.
                _result = new BlockInfo(_tmpBlockId,_tmpStartOffset,_tmpDownloadLength,_tmpUrl);
                final long _tmpContentLength;
                _tmpContentLength = _stmt.getLong(_columnIndexOfContentLength);
                _result.contentLength = _tmpContentLength;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on both the return path and the exception path, so the statement is never left
            // open.
            _stmt.close();
        }
    }

}
