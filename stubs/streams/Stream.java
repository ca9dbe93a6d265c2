// Replacement for the coroutine flow type.
package streams;

public interface Stream {
}
