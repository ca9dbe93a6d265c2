// Replacement for the Kotlin result check: a step that threw hands a Failure on, and checkResult rethrows it.
package app.util;

public final class Results {
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static void checkResult(Object result) {
        if (result instanceof Failure failure)
            Results.<RuntimeException>rethrow(failure.exception);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
