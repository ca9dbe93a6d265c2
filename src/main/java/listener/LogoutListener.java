package listener;

import facebook.FbLogoutHelper;

/**
 * The logout listener of a FbLogoutHelper.
 */
public class LogoutListener {
    public final int kind;
    public final FbLogoutHelper helper;

    public LogoutListener(int kind, FbLogoutHelper helper) {
        this.kind = kind;
        this.helper = helper;
    }
}
