package permission;

/** Told the answer to a runtime-permission request. */
public interface PermissionCallback {
    void onPermitted();

    void onDenied();
}
