// Replacement for the coroutine context key interface.
package kotlin.coroutines;

public interface f_2 {
}
