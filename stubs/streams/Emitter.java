// Replacement for the coroutine flow collector type.
package streams;

public interface Emitter {
}
