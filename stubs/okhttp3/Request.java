// Replacement for OkHttp's Request (its shortened member names): a url and request headers.
package okhttp3;

import java.util.LinkedHashMap;

public final class Request {
    public final String url;
    public final LinkedHashMap<String, String> headers;

    Request(Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
    }

    public static final class Builder {
        String url;
        final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

        public Builder f(String url) {
            this.url = url;
            return this;
        }

        public Builder a(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
