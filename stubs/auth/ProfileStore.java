// Stand-in for the Facebook SDK's ProfileManager: holds the current profile.
package auth;

import java.util.concurrent.atomic.AtomicReference;

public class ProfileStore {
    public static final AtomicReference<ProfileStore> holder = new AtomicReference<>(new ProfileStore());
    public Object current;

    public void setCurrent(Object profile, boolean save) {
        current = profile;
    }
}
