// Stand-in for Play Asset Delivery's AssetPackManager: logs each request.
package playcore;

import android.util.Log;

public class AssetPackManager {
    public static final AssetPackManager instance = new AssetPackManager();

    public void request(int action, String assetPackName) {
        Log.i("AssetPackManager", "request " + action + " " + assetPackName);
    }
}
