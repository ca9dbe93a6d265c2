/*
 * FileHandle built from a key file that adds no behaviour of its own.
 */
package app.core;

import java.io.File;

public final class FileSession extends FileHandle {

    public FileSession(File keyFile) {
        super(keyFile);
    }
}
