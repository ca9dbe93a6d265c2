package app.core;

import kotlin.coroutines.f_2;

/**
 * Single shared key; compare against INSTANCE.
 */
public final class StoreContextKey implements f_2 {
    public static final StoreContextKey INSTANCE = new StoreContextKey();
}
