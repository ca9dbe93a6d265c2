// Replacement for the completion callback told of a channel failure.
package callbacks;

public interface ErrorCallback {
    void invoke(Throwable cause);
}
