// Stand-in for the Facebook SDK's AccessTokenManager: holds the current access token.
package auth;

import java.util.concurrent.atomic.AtomicReference;

public class TokenManager {
    public static final AtomicReference<TokenManager> holder = new AtomicReference<>(new TokenManager());
    public Object current;

    public void setCurrent(Object token, boolean save) {
        current = token;
    }
}
