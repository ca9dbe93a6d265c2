/*
 * Maps the active network to a NetworkState and makes blocking HTTP exchanges through
 * HttpURLConnection, returning the body as text. readAll drains any stream into a byte array and
 * closes it. Other classes also use it to read whole files.
 */
package netutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import netstate.NetworkState;

/** Connectivity state, and the one HTTP exchange the Lua helpers make. */
public final class NetworkUtils {
    public static NetworkState getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo (no active network) and a network that is present but not connected
        // both count as NONE.
        if (info == null || !info.isConnected()) {
            return NetworkState.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkState.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkState.MOBILE;
            // Any connected type other than Wi-Fi and mobile, such as Ethernet, falls through to
            // OTHER.
            default:
                return NetworkState.OTHER;
        }
    }

    /**
     * Sends one request (body when not null; headers with empty values left out) and answers the
     * response text. A status of 400 or more throws IOException.
     */
    public static String request(String method, String url, Map<String, String> headers, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each wait at most 15 seconds. A stall surfaces as a
        // SocketTimeoutException, which is an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Header values must not be null, because isEmpty is called on each one. An empty
                // value skips that header instead of sending it blank.
                if (!header.getValue().isEmpty()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        try {
            if (body != null) {
                // setDoOutput must precede getOutputStream, and the body has to be written before
                // getResponseCode, because asking for the status completes the request.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // A 404, for example, throws here before getInputStream is reached, so callers see
            // only an exception and never the error body.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new String(readAll(connection.getInputStream()), "UTF-8");
        } finally {
            // This runs after both a returned body and a thrown exception.
            connection.disconnect();
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        // The try-with-resources closes the caller's stream, so callers must not reuse it
        // afterwards.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read blocks until at least one byte arrives or the stream ends, so the loop ends
            // only at -1.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
