// Stand-in for Dagger's DoubleCheck: asks its source once and keeps the answer.
package supply;

public final class CachedSource implements Source {
    private final Source source;
    private Object value;
    private boolean made;

    public CachedSource(Source source) {
        this.source = source;
    }

    @Override
    public synchronized Object createProvider() {
        if (!made) {
            value = source.createProvider();
            made = true;
        }
        return value;
    }
}
