/*
 * Resumption frame for the static FileOps.load: resuming stores the result, sets the top bit of
 * label and calls load with two null arguments and this frame.
 */
package app.core;

import java.io.File;

import fileio.FileOps;
import resume.Resumable;
import steps.ResumableStep;

public final class FileLoadContinuation extends ResumableStep {
    public Object result;
    public int label;
    public File file;

    public FileLoadContinuation(Resumable completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return FileOps.load(null, null, this);
    }
}
