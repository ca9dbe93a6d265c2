// Replacement for the Kotlin continuation interface: something a finished or failed step is resumed with.
package resume;

public interface Resumable {
    void resumeWith(Object result);
}
