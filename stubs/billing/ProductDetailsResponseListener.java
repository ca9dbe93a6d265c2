// Stand-in for the Play Billing library's ProductDetailsResponseListener.
package billing;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> details);
}
