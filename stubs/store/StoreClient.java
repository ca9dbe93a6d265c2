// Stand-in for a dependency-injection built client over a cached store source.
package store;

import supply.CachedSource;

public final class StoreClient {
    public final CachedSource source;

    public StoreClient(CachedSource source) {
        this.source = source;
    }
}
