/*
 * Binder proxy with the same request layout for both calls: wrapper binder, name, int and a second
 * wrapper binder, in that order. The two methods write identical data and differ only in
 * transaction code, 2 or 3, so the code alone selects the remote operation. Each reads one strong
 * binder from the reply, wraps it and recycles the reply.
 */
package app.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.RemoteProxy;
import parcelio.ParcelWriter;
import wrapper.BinderWrapper;
import wrapper.WrappedBinder;

public final class SecondaryBinderProxy extends RemoteProxy {
    public SecondaryBinderProxy(IBinder binder, String descriptor, int value) {
        super(binder, descriptor, value);
    }

    public final WrappedBinder getService(BinderWrapper wrapper, String name, int value, BinderWrapper secondWrapper) throws RemoteException {
        Parcel data = newRequest();
        ParcelWriter.writeBinder(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeBinder(data, secondWrapper);
        Parcel reply = call(data, 2);
        WrappedBinder result = BinderWrapper.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final WrappedBinder getServiceWithCallback(BinderWrapper wrapper, String name, int value, BinderWrapper secondWrapper) throws RemoteException {
        Parcel data = newRequest();
        ParcelWriter.writeBinder(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeBinder(data, secondWrapper);
        Parcel reply = call(data, 3);
        WrappedBinder result = BinderWrapper.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

}
