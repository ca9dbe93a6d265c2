// Replacement for the data store's state base type.
package app.core;

public abstract class StoreState {
}
