// Replacement for the data store's terminal state: the store was cancelled.
package app.core;

public final class FinalState extends StoreState {
}
