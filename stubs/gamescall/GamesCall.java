// Stand-in for the Play Games API call executor: logs and records each call; with no player signed
// in, every call fails with "sign-in required" (status 4).
package gamescall;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import play.GamesClient;
import play.GamesTask;
import request.PhotoRequest;

public class GamesCall {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public GamesCall(int kind, GamesClient client) {
    }

    public GamesTask execute(Object request) {
        String call = request instanceof PhotoRequest
                ? "increment " + ((PhotoRequest) request).id + " " + ((PhotoRequest) request).num
                : String.valueOf(request);
        Log.i("PlayGames", call);
        calls.add(call);
        return new GamesTask(null, new IllegalStateException("4: SIGN_IN_REQUIRED"));
    }
}
