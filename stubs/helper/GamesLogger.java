// Stand-in for the Play Games SDK's Preconditions.checkState.
package helper;

public class GamesLogger {
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
