/*
 * Runs Cocos2dxDownloader against a local HttpServer and reads its per-block progress back from
 * DownloadDB. The file.bin handler answers Range requests and, on its first request for the second
 * block, drops the connection part-way through, so a first task fails and a second task must
 * resume. The whole.bin handler ignores ranges in order to test how the downloader treats a server
 * that cannot do partial transfers. Each task reports a single line on the downloader's finished
 * queue, which the tests read with a timeout. The ranges list records every Range header, showing
 * exactly which bytes were asked for again.
 */
package app.download;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;
import com.texas.download.DownloadDB;

import dbaccess.DbAccess;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxDownloader;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sqlitedriver.DbConnection;

@RunWith(RobolectricTestRunner.class)
public class MultiBlockDownloadTest {
    /**
     * 2,500,000 bytes split into 1,048,576-byte blocks gives 0-1048575, 1048576-2097151 and
     * 2097152-2499999; the last block is 402,848 bytes.
     */
    private final byte[] data = new byte[2500000];
    /**
     * Synchronized because the server thread adds to it while the test thread reads and clears it.
     */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    /**
     * Only the first request for block 2 is cut short; later requests get the whole range.
     */
    private boolean breakBlock2 = true;
    private boolean probeGetsRange;
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws IOException {
        // A fixed seed makes the content the same on every run.
        new Random(4).nextBytes(data);
        // Port 0 lets the system pick a free port; the real port is read back when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Every request to this path must carry a header of the form bytes=a-b; substring(6)
            // drops "bytes=", so "bytes=0-0" gives a=0 and b=0.
            String[] ab = range.substring(6).split("-");
            int a = Integer.parseInt(ab[0]), b = Integer.parseInt(ab[1]);
            ex.getResponseHeaders().add("Content-Range", "bytes " + a + "-" + b + "/" + data.length);
            // A length of 0 makes the response chunked, so the body length is never announced
            // beforehand.
            ex.sendResponseHeaders(206, 0);
            OutputStream out = ex.getResponseBody();
            // Block 2 starts at 1048576; the first time, only 300000 bytes are written and the
            // exception then ends the exchange, so the client sees a broken transfer.
            if (a == 1048576 && breakBlock2) { // the connection drops after 300000 bytes
                breakBlock2 = false;
                out.write(data, a, 300000);
                out.flush();
                throw new IOException("dropped");
            }
            // Ranges are inclusive, so b - a + 1 bytes are written, for example 1 byte for the
            // bytes=0-0 probe.
            out.write(data, a, b - a + 1);
            out.close();
        });
        server.createContext("/whole.bin", ex -> { // ignores ranges; with probeGetsRange only the probe gets a 206
            boolean probe = probeGetsRange && "bytes=0-0".equals(ex.getRequestHeaders().getFirst("Range"));
            if (probe) ex.getResponseHeaders().add("Content-Range", "bytes 0-0/" + data.length);
            ex.sendResponseHeaders(probe ? 206 : 200, 0);
            // The probe gets a single byte with 206; every other request gets the full body with
            // 200, whatever range it asked for.
            ex.getResponseBody().write(data, 0, probe ? 1 : data.length);
            ex.close();
        });
        // A null executor makes the server handle requests on its default dispatcher thread.
        server.setExecutor(null);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Loads the stored block row for this block id and URL; the test expects null once a completed
     * download has removed the rows.
     */
    private static BlockInfo savedBlock(int id, String url) {
        DownloadInfoDao dao = DownloadDB.getInstance().downloadInfoDao();
        return (BlockInfo) DbAccess.run(dao.database, true, false, new BlockInfoQuery(id, url));
    }

    @Test
    public void downloadsInMegabyteRangesAndResumesAfterDroppedConnection() throws Exception {
        // The "sub" directory does not exist yet, so the downloader has to create the parent
        // itself.
        File target = new File(Files.createTempDirectory("dl").toFile(), "sub/file.bin");
        Cocos2dxDownloader first = new Cocos2dxDownloader();
        first.startTask(7, 1, url, target.getPath());
        String end = first.finished.poll(20, TimeUnit.SECONDS);
        // The dropped block makes the first task end with code -1 and a java.io exception text.
        assertTrue(end, end.startsWith("7 1 -1 java.io."));
        // Compared as a set because the blocks may be requested in any order; bytes=0-0 is the
        // probe sent before the blocks.
        assertEquals(new HashSet<>(List.of("bytes=0-0", "bytes=0-1048575", "bytes=1048576-2097151",
                "bytes=2097152-2499999")), new HashSet<>(ranges));
        // Blocks 1 and 3 were saved in full, while block 2 kept at most the 300000 bytes sent
        // before the drop.
        assertEquals(1048576, savedBlock(1, url).downloadLength);
        assertEquals(402848, savedBlock(3, url).downloadLength);
        long saved = savedBlock(2, url).downloadLength;
        assertTrue(saved > 0 && saved <= 300000);

        ranges.clear();
        Cocos2dxDownloader second = new Cocos2dxDownloader();
        second.startTask(7, 2, url, target.getPath());
        assertEquals("7 2 0 null", second.finished.poll(20, TimeUnit.SECONDS));
        // The resumed task probes again, then asks only for the rest of block 2, starting at
        // 1048576 + saved, and does not fetch blocks 1 and 3 again.
        assertEquals(List.of("bytes=0-0", "bytes=" + (1048576 + saved) + "-2097151"), ranges);
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
        // On success the .tmp file is gone and the block rows are deleted.
        assertFalse(new File(target.getPath() + ".tmp").exists());
        assertNull(savedBlock(1, url));
        assertNull(savedBlock(2, url));
    }

    @Test
    public void missingFileReachesListenerAsError() throws Exception {
        Cocos2dxDownloader downloader = new Cocos2dxDownloader();
        downloader.startTask(3, 1, url.replace("file.bin", "nothing"), new File(Files.createTempDirectory("dl").toFile(), "x").getPath());
        // No context matches /nothing, so HttpServer answers 404, which arrives as the error
        // detail.
        assertEquals("3 1 -1 404", downloader.finished.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void serverIgnoringRangesEndsInErrorAndWritesNoBlock() throws Exception {
        String whole = url.replace("file.bin", "whole.bin");
        File target = new File(Files.createTempDirectory("dl").toFile(), "w.bin");
        Cocos2dxDownloader downloader = new Cocos2dxDownloader();
        downloader.startTask(5, 1, whole, target.getPath());
        // A 200 where a range was asked for ends the task with code -1 and detail 200.
        assertEquals("5 1 -1 200", downloader.finished.poll(20, TimeUnit.SECONDS));
        // Now the probe gets a proper 206, but the block requests still get 200, so the task fails
        // the same way.
        probeGetsRange = true;
        downloader.startTask(5, 2, whole, target.getPath());
        assertEquals("5 2 -1 200", downloader.finished.poll(20, TimeUnit.SECONDS));
        // Block 1 has a row with zero bytes saved and the .tmp file stays empty.
        assertEquals(0, savedBlock(1, whole).downloadLength);
        assertEquals(0, new File(target.getPath() + ".tmp").length());
    }

    @Test
    public void schemaCheckPassesOwnTableAndFailsOtherColumns() {
        // SQLiteDatabase.create(null) opens an in-memory database.
        DbConnection made = new DbConnection(SQLiteDatabase.create(null));
        DownloadDbOpenCallback callback = new DownloadDbOpenCallback(null);
        callback.createAllTables(made);
        assertTrue(callback.onValidateSchema(made).valid);
        DbConnection other = new DbConnection(SQLiteDatabase.create(null));
        // Same table name and key, but with columns other than those createAllTables makes, so
        // validation must fail.
        other.db.execSQL("CREATE TABLE download_info (block_id INTEGER NOT NULL, url TEXT NOT NULL, start_offset INTEGER NOT NULL, downloaded_size INTEGER NOT NULL, PRIMARY KEY(block_id, url))");
        assertFalse(callback.onValidateSchema(other).valid);
    }
}
