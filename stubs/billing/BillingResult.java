// Stand-in for the Play Billing library's BillingResult.
package billing;

public class BillingResult {
    public static final BillingResult OK = new BillingResult(0);

    /** Response code (R8 name, read so by TaggedAdapter). */
    public final int a;

    public BillingResult(int responseCode) {
        a = responseCode;
    }
}
