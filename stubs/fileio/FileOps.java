// Replacement for the data store's file-read helper: answers at once, so a frame re-entering it reads its saved file.
package fileio;

import java.io.File;

import app.core.FileHandle;
import app.core.FileLoadContinuation;
import resume.Resumable;

public final class FileOps {
    /** The file's bytes, or fallback when there is no file. */
    public static Object load(File file, Object fallback, Resumable completion) {
        File target = completion instanceof FileLoadContinuation c && c.label < 0 ? c.file : file;
        byte[] data = new FileHandle(target).read();
        return data != null ? data : fallback;
    }
}
