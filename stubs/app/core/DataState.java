// Replacement for the data store's state holding a value and its version.
package app.core;

public final class DataState extends StoreState {
    public final int version;
    public final Object value;

    public DataState(int version, Object value) {
        this.version = version;
        this.value = value;
    }
}
