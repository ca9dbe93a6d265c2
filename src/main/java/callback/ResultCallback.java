package callback;

import com.lanveria.entity.luaManager.LuaCallManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import billing.BillingResult;
import billing.ProductDetails;
import billing.ProductDetailsResponseListener;

/**
 * Replies to one Lua callback: product details found (a JSON array of the store's product JSON),
 * app-update info, or any text its caller gives.
 */
public class ResultCallback implements ProductDetailsResponseListener {
    private final int callbackId;

    public ResultCallback(int luaCallbackId) {
        callbackId = luaCallbackId;
    }

    public void reply(String text) {
        LuaCallManager.callLua(callbackId, text);
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        JSONArray products = new JSONArray();
        try {
            for (ProductDetails product : details) {
                products.put(new JSONObject(product.json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reply(products.toString());
    }

    /** Success listener of the app-update info request. */
    public void onSuccess(JSONObject updateInfo) {
        reply(updateInfo.toString());
    }
}
