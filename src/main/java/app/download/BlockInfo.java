/*
 * Holds one block of a ranged download: the source url, the block id, the byte offset in the
 * target file, the bytes already fetched and the block size.
 */
package app.download;

public final class BlockInfo {
    public final int blockId;
    public final String url;
    public final long startOffset;
    /**
     * Volatile so that MultiBlockDownload.checkCompletion sees the latest value when it sums the
     * blocks on a pool thread.
     */
    public volatile long downloadLength = 0L;
    public long contentLength; // Range 总大小， 也就是 （start-end）

    public BlockInfo(int blockId, long startOffset, long downloadLength, String url) {
        this.url = url;
        this.blockId = blockId;
        this.startOffset = startOffset;
        this.downloadLength = downloadLength;
    }

    @Override
    public String toString() {
        return "BlockInfo{" +
                "blockId=" + blockId +
                ", url='" + url + '\'' +
                ", startOffset=" + startOffset +
                ", downloadLength=" + downloadLength +
                ", contentLength=" + contentLength +
                '}';
    }
}
