package facebook;

/**
 * Holds the Facebook logout listener, built once.
 */
public class FbLogoutHelper {
    public static FbLogoutHelper instance;
    public final int kind;
    public Object listener;

    public FbLogoutHelper(int kind) {
        this.kind = kind;
    }
}
