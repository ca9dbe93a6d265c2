// Replacement for the services library's merged safe-parcel creator; the one kind used, 25, reads back
// a ConsentSettings in the layout parcelio.ParcelWriter writes (flags with ids 1 to 10).
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import consent.settings.ConsentSettings;

public final class ParcelCreator implements Parcelable.Creator<ConsentSettings> {
    public ParcelCreator(int kind) {
    }

    @Override
    public ConsentSettings createFromParcel(Parcel in) {
        in.readInt();
        int size = in.readInt();
        int end = in.dataPosition() + size;
        boolean[] f = new boolean[10];
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int next = in.dataPosition() + (header >>> 16);
            int id = header & 0xFFFF;
            if (id >= 1 && id <= 10)
                f[id - 1] = in.readInt() != 0;
            in.setDataPosition(next);
        }
        return new ConsentSettings(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]);
    }

    @Override
    public ConsentSettings[] newArray(int size) {
        return new ConsentSettings[size];
    }
}
