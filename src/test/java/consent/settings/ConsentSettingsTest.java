/*
 * Checks that ConsentSettings survives a Parcel round trip, using ten settings objects that each
 * have exactly one of the ten flags set, so a swapped or shifted flag would not compare equal.
 */
package consent.settings;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentSettingsTest {
    // Each flag keeps its place through the parcel.
    @Test
    public void parcelRoundTripGivesEqualSettings() {
        for (int bit = 0; bit < 10; bit++) {
            boolean[] f = new boolean[10];
            f[bit] = true;
            ConsentSettings settings = new ConsentSettings(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]);
            Parcel parcel = Parcel.obtain();
            settings.writeToParcel(parcel, 0);
            // A marker int is written after the settings; reading 99 back afterwards shows that
            // createFromParcel consumed exactly what writeToParcel wrote, no more and no less.
            parcel.writeInt(99);
            // The read position is rewound to the start before reading.
            parcel.setDataPosition(0);
            ConsentSettings read = ConsentSettings.CREATOR.createFromParcel(parcel);
            assertEquals(settings, read);
            assertEquals(99, parcel.readInt());
            parcel.recycle();
        }
    }
}
