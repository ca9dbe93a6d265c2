// Stand-in for the Facebook SDK's GameRequestContent.
package sharecontent;

import facebook.InviteContentBuilder;

/**
 * Holds only the request's message and data.
 */
public class InviteContent {
    public final String message;
    public final String data;

    public InviteContent(InviteContentBuilder builder) {
        message = builder.message;
        data = builder.data;
    }

    @Override
    public String toString() {
        return "request " + message + " " + data;
    }
}
