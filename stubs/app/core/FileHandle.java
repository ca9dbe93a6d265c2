// Replacement for the data store's file scope: reads and writes one file.
package app.core;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class FileHandle {
    public final File file;

    public FileHandle(File file) {
        this.file = file;
    }

    /** The file's bytes, or null when there is no file. */
    public byte[] read() {
        try {
            return file.exists() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(byte[] data) {
        try {
            Files.write(file.toPath(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
