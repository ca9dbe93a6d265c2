/*
 * Stateless CoroutineContext.Key with one shared INSTANCE, to be used wherever this key is needed.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public final class StoreContextKey implements CoroutineContext.Key {
    public static final StoreContextKey INSTANCE = new StoreContextKey();
}
