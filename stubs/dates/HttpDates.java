// Replacement for the HTTP-date utilities of the HTTP client: the time zone HTTP dates are written in.
package dates;

import java.util.TimeZone;

public final class HttpDates {
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");
}
