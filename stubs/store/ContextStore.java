// Stand-in for a dependency-injection built store over a context.
package store;

import android.content.Context;

public final class ContextStore {
    public final Context context;

    public ContextStore(Context context) {
        this.context = context;
    }
}
