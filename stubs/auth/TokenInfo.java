// Stand-in for the Facebook SDK's AccessToken constants.
package auth;

import java.util.Date;

public class TokenInfo {
    public static final Date defaultDate = new Date(Long.MAX_VALUE);
}
