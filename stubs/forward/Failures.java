// Stand-in for Play services' precondition on a failed task's exception.
package forward;

import java.util.Objects;

public final class Failures {

    public static void checkFailure(Exception failure) {
        Objects.requireNonNull(failure);
    }
}
