// Replacement for the Kotlin coroutine marker returned by an operation that has to wait.
package markers;

public enum SuspendState {
    COROUTINE_SUSPENDED
}
