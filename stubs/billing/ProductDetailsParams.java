// Stand-in for the Play Billing library's QueryProductDetailsParams.Product.
package billing;

public class ProductDetailsParams {
    public final String productId, productType;

    public ProductDetailsParams(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
