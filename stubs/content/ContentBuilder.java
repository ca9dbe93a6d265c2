// Stand-in for AndroidX Core's ContentInfoCompat.BuilderCompat.
package content;

import android.net.Uri;
import android.os.Bundle;

/**
 * Configures, then builds ContentData.
 */
public interface ContentBuilder {

    ContentData buildContent();

    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
