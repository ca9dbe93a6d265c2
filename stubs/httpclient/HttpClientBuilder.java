// Replacement for OkHttp's OkHttpClient.Builder.
package httpclient;

public final class HttpClientBuilder {
    public boolean retryOnFailure;
}
