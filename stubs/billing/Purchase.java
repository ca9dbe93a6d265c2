// Stand-in for the Play Billing library's Purchase: the store's signed JSON and its signature.
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String originalJson, signature, productId, purchaseToken;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        JSONObject json = new JSONObject(originalJson);
        productId = json.getString("productId");
        purchaseToken = json.getString("purchaseToken");
    }
}
