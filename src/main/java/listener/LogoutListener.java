package listener;

import facebook.FbLogoutHelper;

/**
 * The logout listener of a FbLogoutHelper.
 */
public class LogoutListener {
    public LogoutListener(int kind, FbLogoutHelper helper) {
    }
}
