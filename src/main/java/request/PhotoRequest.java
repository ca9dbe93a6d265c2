package request;

/**
 * Request data of several callers: a camera photo (callbackId, options), an XML fetch (url,
 * callbackId) and an achievement step (id, num).
 */
public class PhotoRequest {
    public String url;
    public int callbackId;
    public String options;
    public String id;
    public int num;

    public PhotoRequest() {
    }

    public PhotoRequest(String id, int num) {
        this.id = id;
        this.num = num;
    }
}
