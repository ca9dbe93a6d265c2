// Stand-in for the Cocos2d-x engine's HTTP helper: holds the shared HTTP client.
package org.cocos2dx.lib;

import httpclient.HttpClient;
import httpclient.HttpClientBuilder;

public final class Cocos2dxHttpURLConnection {
    public static final class OkHttpUtil {
        private static final OkHttpUtil INSTANCE = new OkHttpUtil();
        private final HttpClient client = new HttpClient(new HttpClientBuilder());

        public static OkHttpUtil getInstance() {
            return INSTANCE;
        }

        public HttpClient getClient() {
            return client;
        }
    }
}
