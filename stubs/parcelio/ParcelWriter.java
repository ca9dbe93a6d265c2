// Replacement for the services library's safe-parcel writer: an object header (marker, size) followed by
// fields, each an int header (size << 16 | id) and its data; also writes a wrapped binder.
package parcelio;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelWriter {
    /** Returns the position after the size slot, for finishObject. */
    public static int beginObject(Parcel parcel, int header) {
        parcel.writeInt(0xFFFF0000 | header);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(size << 16 | id);
    }

    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeBinder(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
