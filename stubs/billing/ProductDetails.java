// Stand-in for the Play Billing library's ProductDetails: the store's JSON for one product.
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails {
    public final String json, productId;

    public ProductDetails(String json) throws JSONException {
        this.json = json;
        productId = new JSONObject(json).getString("productId");
    }
}
