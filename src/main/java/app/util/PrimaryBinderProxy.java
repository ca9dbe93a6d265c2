/*
 * Client-side Binder proxy that asks a remote service for binders. Each call starts a request
 * parcel through newRequest and writes the caller's wrapper binder, a name and numeric arguments
 * in a fixed order. It sends the parcel with a transaction code of its own, reads one strong
 * binder from the reply, wraps it and recycles the reply. Parcel data is read back in the order it
 * was written, so the remote side depends on this write order and on the code.
 */
package app.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.RemoteProxy;
import parcelio.ParcelWriter;
import wrapper.BinderWrapper;
import wrapper.WrappedBinder;

public final class PrimaryBinderProxy extends RemoteProxy {
    public PrimaryBinderProxy(IBinder binder, String descriptor, int value) {
        super(binder, descriptor, value);
    }

    public final WrappedBinder getService(BinderWrapper wrapper, String name, int value) throws RemoteException {
        Parcel data = newRequest();
        ParcelWriter.writeBinder(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = call(data, 2);
        WrappedBinder result = BinderWrapper.fromBinder(reply.readStrongBinder());
        // The binder is read before the reply is recycled, because a recycled Parcel must not be
        // read.
        reply.recycle();
        return result;
    }

    public final WrappedBinder getServiceWithCallback(BinderWrapper wrapper, String name, int value, BinderWrapper secondWrapper) throws RemoteException {
        Parcel data = newRequest();
        ParcelWriter.writeBinder(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeBinder(data, secondWrapper);
        Parcel reply = call(data, 8);
        WrappedBinder result = BinderWrapper.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final WrappedBinder startService(BinderWrapper wrapper, String name, int value) throws RemoteException {
        Parcel data = newRequest();
        ParcelWriter.writeBinder(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = call(data, 4);
        WrappedBinder result = BinderWrapper.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final WrappedBinder registerService(BinderWrapper wrapper, String name, boolean flag, long value) throws RemoteException {
        Parcel data = newRequest();
        ParcelWriter.writeBinder(data, wrapper);
        data.writeString(name);
        // The boolean goes over the wire as an int, 1 for true and 0 for false, followed by the
        // long.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(value);
        Parcel reply = call(data, 7);
        WrappedBinder result = BinderWrapper.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

}
