// Stand-in for Play Core's AppUpdateManager.
package appupdate;

import android.content.Context;

public class UpdateManager {
    public final Context context;
    public final UpdateService service = new UpdateService();

    public UpdateManager(Context context) {
        this.context = context;
    }
}
