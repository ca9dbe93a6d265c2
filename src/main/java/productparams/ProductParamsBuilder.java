package productparams;

import billing.ProductDetailsParams;

/**
 * Builds one product entry of a product-details query.
 */
public class ProductParamsBuilder {
    public String productType;
    public String productId;

    public ProductParamsBuilder(int kind) {
    }

    public ProductDetailsParams build() {
        return new ProductDetailsParams(productId, productType);
    }
}
