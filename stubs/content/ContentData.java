// Stand-in for AndroidX Core's ContentInfoCompat: wraps the platform ContentInfo.
package content;

import tagged.TaggedHolder;

public final class ContentData {
    public final TaggedHolder info;

    public ContentData(TaggedHolder info) {
        this.info = info;
    }
}
