// Stand-in for the Play Billing library's Purchase: the store's signed JSON and its signature.
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String originalJson, signature, productId;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        productId = new JSONObject(originalJson).getString("productId");
    }
}
