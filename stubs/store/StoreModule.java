// Stand-in for a dependency-injection module: provides a store over its context.
package store;

import android.content.Context;

import supply.Source;

public final class StoreModule implements Source {
    private final Context context;

    public StoreModule(Context context) {
        this.context = context;
    }

    @Override
    public Object createProvider() {
        return new ContextStore(context);
    }
}
