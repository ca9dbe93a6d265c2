// Stand-in for Play Core's app-update service connection: no update service is bound on this device.
package appupdate;

import binder.UpdateServiceBinder;
import play.PlayLogger;

public class UpdateService {
    public static final PlayLogger logger = new PlayLogger("AppUpdateService");

    public UpdateServiceBinder binder;
}
