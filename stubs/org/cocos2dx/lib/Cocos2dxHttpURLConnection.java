// Stand-in for the Cocos2d-x engine's HTTP helper: holds the shared HTTP client.
package org.cocos2dx.lib;

import okhttp3.OkHttpClient;

public final class Cocos2dxHttpURLConnection {
    public static final class OkHttpUtil {
        private static final OkHttpUtil INSTANCE = new OkHttpUtil();
        private final OkHttpClient client = new OkHttpClient.Builder().build();

        public static OkHttpUtil getInstance() {
            return INSTANCE;
        }

        public OkHttpClient getClient() {
            return client;
        }
    }
}
