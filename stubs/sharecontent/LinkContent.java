// Stand-in for the Facebook SDK's ShareLinkContent.
package sharecontent;

import android.net.Uri;

/**
 * Keeps only the builder's content URL.
 */
public class LinkContent {
    public final Uri contentUrl;

    public LinkContent(LinkContentBuilder builder) {
        contentUrl = builder.contentUrl;
    }

    @Override
    public String toString() {
        return "link " + contentUrl;
    }
}
