// Replacement for the services library's object wrapper: wraps a binder to send or one received.
package wrapper;

import android.os.IBinder;

public final class BinderWrapper implements WrappedBinder {
    private final IBinder binder;

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public static WrappedBinder fromBinder(IBinder binder) {
        return binder == null ? null : new BinderWrapper(binder);
    }
}
