// Stand-in for the Play Games client factory (PlayGames.get...Client).
package play;

import android.app.Application;

public class GamesClientFactory {
    public static GamesClient create(Application application) {
        return new GamesClient(application);
    }
}
