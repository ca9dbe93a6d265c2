package permission;

/** Second name of the one permission coordinator, PermissionRequester. */
public final class PermissionHelper extends PermissionRequester {
    PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return (PermissionHelper) PermissionRequester.getInstance();
    }
}
