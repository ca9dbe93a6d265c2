/*
 * Per-thread value holder whose first value on each thread depends on kind: kind 0 yields the Long
 * 0, and any other kind yields a strict US-locale HTTP date formatter set to the HttpDates.GMT
 * zone.
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import dates.HttpDates;

public final class DateFormatHolder extends ThreadLocal {
    public final int kind;

    public DateFormatHolder(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        DateFormat localDateFormat = null;
        switch (kind) {
            case 0:
                return 0L;
            default:
                // SimpleDateFormat keeps mutable state, so each thread gets its own instance.
                // setLenient(false) makes parsing reject out-of-range fields such as day 32.
                localDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                localDateFormat.setLenient(false);
                localDateFormat.setTimeZone(HttpDates.GMT);
                return localDateFormat;
        }
    }
}
