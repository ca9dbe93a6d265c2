// Replacement for the channel's undelivered-element handler.
package resume;

public interface UndeliveredHandler {
    void handle(Object element, Throwable cause);
}
