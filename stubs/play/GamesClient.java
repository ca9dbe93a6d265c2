// Stand-in for the Play Games sign-in client: no Play Games service here, so no player is signed in
// and sign-in requests fail with "sign-in required" (status 4).
package play;

import android.app.Application;
import android.util.Log;

import util.SharedHolder;

public class GamesClient {
    public GamesClient(Application application) {
    }

    public static GamesTask request(SharedHolder holder) {
        Log.i("PlayGames", "signIn");
        return new GamesTask(null, new IllegalStateException("4: SIGN_IN_REQUIRED"));
    }
}
