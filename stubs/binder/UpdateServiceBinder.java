// Stand-in for Play Core's service-binding manager of the app-update service.
package binder;

import android.os.Handler;
import android.os.Looper;

public class UpdateServiceBinder {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
