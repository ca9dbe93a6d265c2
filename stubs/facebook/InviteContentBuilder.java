// Stand-in for the Facebook SDK's GameRequestContent.Builder.
package facebook;

public class InviteContentBuilder {
    public String message;
    public String data;

    public InviteContentBuilder(int kind) {
    }
}
