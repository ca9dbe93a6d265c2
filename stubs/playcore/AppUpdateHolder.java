// Stand-in for Play Core's AppUpdateManager singleton holder.
package playcore;

import app.ActivityHolder;
import appupdate.UpdateManager;

public class AppUpdateHolder {
    public static final UpdateManager updateManager = new UpdateManager(ActivityHolder.getInstance().getContext());
}
