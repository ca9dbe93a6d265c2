// Replacement for OkHttp's OkHttpClient over java.net.HttpURLConnection: a GET with the request's headers.
package httpclient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public final class HttpClient {
    public HttpClient(HttpClientBuilder builder) {
    }

    public HttpClientBuilder newBuilder() {
        return new HttpClientBuilder();
    }

    public Call newCall(Request request) {
        return new Call(request);
    }

    public static final class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        public Response execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            return new Response(connection, connection.getResponseCode());
        }
    }
}
