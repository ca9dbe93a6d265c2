// Stand-in for the Play Billing library's canned BillingResult constants.
package billing;

public class BillingResponseCodes {
    /**
     * Each result carries only a response code, without Play Billing's debug message.
     */
    public static final BillingResult serviceTimeout = new BillingResult(-3);
    public static final BillingResult serviceDisconnected = new BillingResult(-1);
    public static final BillingResult userCanceled = new BillingResult(1);
    public static final BillingResult emptyProductType = new BillingResult(5);
    public static final BillingResult error = new BillingResult(6);
    public static final BillingResult itemNotOwned = new BillingResult(8);
}
