// Stand-in for the Play Billing library's BillingResult.
package billing;

public class BillingResult {
    public static final BillingResult OK = new BillingResult(0);

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
