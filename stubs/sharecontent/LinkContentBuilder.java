// Stand-in for the Facebook SDK's ShareLinkContent.Builder.
package sharecontent;

import android.net.Uri;

public class LinkContentBuilder {
    public Uri contentUrl;
}
