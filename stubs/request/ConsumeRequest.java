// Stand-in for the Play Billing library's ConsumeParams: the purchase token to consume.
package request;

public class ConsumeRequest {
    public String purchaseToken;
}
