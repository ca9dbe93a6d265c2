package polling;

import com.lanveria.googlePay.GooglePayManager;

import java.util.TimerTask;

/**
 * Re-queries purchases on each run and counts the runs in retryCount.
 */
public class PollTimerTask extends TimerTask {
    private final GooglePayManager manager;

    public PollTimerTask(int kind, GooglePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.retryCount++;
        manager.queryPurchases();
    }
}
