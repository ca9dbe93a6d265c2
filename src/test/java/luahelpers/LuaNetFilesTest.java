/*
 * Tests of the file and network helpers: unzipping, copying an asset, the reachability check,
 * turning XML into JSON, and detecting and translating language. The local server from LuaJobs
 * stands in for every remote host and records the requests it gets.
 */
package luahelpers;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import translate.TranslateConfig;

/** Files and the network helpers, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LuaNetFilesTest extends LuaJobs {
    @Test
    public void unzipsAndCopiesAnAsset() throws Exception {
        File dir = a.getFilesDir();
        File zip = new File(dir, "p.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entry name has a directory part, so the unzip must create out/a before writing
            // b.txt.
            out.putNextEntry(new ZipEntry("a/b.txt"));
            out.write("bee".getBytes());
        }
        lua.unZipFile(1, "{\"zipPath\":\"" + zip + "\",\"outPath\":\"" + dir + "/out\"}");
        lua.copyAssetToWritablePath(2, "{\"assetPath\":\"copy/readme.txt\",\"writablePath\":\"" + dir + "\"}");
        // path(1) waits for two replies and reads the one at index 1, which belongs to handler 2,
        // the asset copy.
        assertEquals(new File(dir, "copy/readme.txt").getPath(), path(1));
        assertEquals("1 {\"result\":1}", replies(2).get(0));
        assertEquals("bee", Files.readString(new File(dir, "out/a/b.txt").toPath()));
        // The copied asset's text begins with "Copied out".
        assertTrue(Files.readString(Path.of(path(1))).startsWith("Copied out"));
        // The copied text file is not a zip archive, so unzipping it gives result -1.
        lua.unZipFile(3, "{\"zipPath\":\"" + path(1) + "\",\"outPath\":\"" + dir + "/out\"}");
        assertEquals("3 {\"result\":-1}", replies(3).get(2));
    }

    @Test
    public void checksTheHostAndWithoutUrlSendsNothing() throws Exception {
        String url = serve("");
        lua.checkNetConnection(1, "{}");
        lua.checkNetConnection(2, "{\"url\":\"" + url + "\"}");
        // Handler 1 has no url, so it neither replies nor sends a request; handler 2's HEAD gets
        // status 200.
        assertEquals(List.of("2 {\"result\":1,\"code\":200}"), replies(1));
        assertEquals(List.of("HEAD / null "), requests);
    }

    @Test
    public void repliesTheXmlAsJson() throws Exception {
        String url = serve("<root v=\"1\"><item>a</item><item>b</item><name lang=\"en\">n</name></root>");
        lua.parseXml2Json(3, "{\"url\":\"" + url + "/list.xml\"}");
        // Attributes become keys, repeated item elements become an array, and an element with both
        // an attribute and text keeps the text under "content".
        assertEquals(List.of("3 {\"root\":{\"v\":\"1\",\"item\":[\"a\",\"b\"],\"name\":{\"lang\":\"en\",\"content\":\"n\"}}}"), replies(1));
    }

    @Test
    public void detectsAndTranslatesThroughTheServer() throws Exception {
        String url = serve("{\"language\":\"fr\"}");
        // TranslateConfig.instance is static and is replaced so that both URLs point at the local
        // server.
        TranslateConfig.instance = new TranslateConfig(3);
        TranslateConfig.instance.detectUrl = url + "/detect";
        TranslateConfig.instance.translateUrl = url + "/translate";
        // The headers object is sent as request headers, and params is sent as the JSON body.
        lua.detectLanguage(4, "{\"headers\":{\"Authorization\":\"Bearer t\"},\"params\":{\"content\":\"bonjour\"}}");
        assertEquals(List.of("4 {\"language\":\"fr\"}"), replies(1));
        lua.googleTranslate(5, "{\"params\":{\"contents\":\"hi\"},\"chatData\":{\"id\":7},\"chatDataHash\":\"h\"}");
        // The translate reply echoes chatData and chatDataHash and puts the server's body under
        // data.
        assertEquals("5 {\"chatData\":{\"id\":7},\"chatDataHash\":\"h\",\"data\":{\"language\":\"fr\"}}", replies(2).get(1));
        assertEquals("POST /detect Bearer t {\"content\":\"bonjour\"}", requests.get(0));
        // A pattern is used because the translate body may carry fields besides contents.
        assertTrue(requests.get(1).matches("POST /translate null \\{.*\"contents\":\"hi\".*"));
    }

    @Test
    public void badJsonThrowsOnDetectButStillTranslates() throws Exception {
        TranslateConfig.instance = new TranslateConfig(3);
        TranslateConfig.instance.translateUrl = serve("{}") + "/translate";
        // On malformed JSON, detectLanguage throws on the calling thread, while googleTranslate
        // goes on with empty params and an empty hash.
        assertThrows(RuntimeException.class, () -> lua.detectLanguage(1, "not json"));
        lua.googleTranslate(2, "not json");
        assertEquals(List.of("2 {\"chatDataHash\":\"\",\"data\":{}}"), replies(1));
        assertEquals(List.of("POST /translate null {}"), requests);
    }
}
