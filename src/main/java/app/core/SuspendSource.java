/*
 * Contract for a source that exposes a Stream and runs a suspending collect block.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import steps.ResumableStep;
import streams.Stream;

public interface SuspendSource {

    Stream getChannel();

    Object collect(Function2 block, ResumableStep completion);
}
