// Stand-in for AndroidX Activity's ActivityResult (fields under their R8 names).
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    /** The result code. */
    public final int d;
    /** The result data, if any. */
    public final Intent e;

    public ActivityResult(int resultCode, Intent data) {
        d = resultCode;
        e = data;
    }
}
