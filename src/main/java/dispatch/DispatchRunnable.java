package dispatch;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * Queries the install referrer (kind 12). Once the service gives a final answer (a referrer, or
 * none on this device) "checkInstallAD" is set, so later launches do not ask again.
 */
public class DispatchRunnable implements Runnable, InstallReferrerStateListener {
    private final Context context;
    private final InstallReferrerClient client;

    public DispatchRunnable(Context context, int kind, InstallReferrerClient client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public void run() {
        client.startConnection(this);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.OK || responseCode == InstallReferrerClient.FEATURE_NOT_SUPPORTED) {
            context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("checkInstallAD", true).apply();
        }
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
