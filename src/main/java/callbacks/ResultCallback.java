package callbacks;

import com.facebook.FacebookException;

/**
 * Receives the outcome of a Facebook game request.
 */
public interface ResultCallback {

    void reportIds(Object result);

    void reportCancelled();

    void reportError(FacebookException error);
}
