// Replacement for OkHttp's ResponseBody and its source over java.net.HttpURLConnection.
package httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpBody {
    private final HttpURLConnection connection;

    public HttpBody(HttpURLConnection connection) {
        this.connection = connection;
    }

    public HttpBody source() {
        return this;
    }

    public InputStream inputStream() throws IOException {
        return connection.getInputStream();
    }

    public void close() {
        connection.disconnect();
    }
}
