/*
 * Asks the manager to re-query purchases each time an activity resumes. The other lifecycle
 * callbacks do nothing.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanveria.googlePay.GooglePayManager;

/**
 * Re-queries purchases whenever an activity of the process resumes.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final GooglePayManager manager;

    public LifecycleCallbacks(int kind, GooglePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs on every resume of every activity these callbacks are registered for,
        // including the first resume after creation. queryPurchases can therefore be called many
        // times in one session, and it must cope with repeated calls.
        manager.queryPurchases();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
