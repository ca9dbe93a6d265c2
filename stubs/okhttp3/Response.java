// Replacement for OkHttp's Response (its shortened member names) over java.net.HttpURLConnection.
package okhttp3;

import httpclient.HttpBody;

import java.net.HttpURLConnection;

public final class Response {
    public final int code;
    public final HttpBody body;
    private final HttpURLConnection connection;

    public Response(HttpURLConnection connection, int code) {
        this.connection = connection;
        this.code = code;
        this.body = new HttpBody(connection);
    }

    public static String b(Response response, String name) {
        return response.connection.getHeaderField(name);
    }

    public void close() {
        body.close();
    }
}
