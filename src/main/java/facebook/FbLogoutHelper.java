package facebook;

/**
 * Holds the Facebook logout listener, built once.
 */
public class FbLogoutHelper {
    public static FbLogoutHelper instance;
    public Object listener;

    public FbLogoutHelper(int kind) {
    }
}
