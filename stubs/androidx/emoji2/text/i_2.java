// Stand-in for AndroidX EmojiCompat (R8 names): k is the configured instance, c() loads its metadata,
// of which this stand-in has none, so loading only marks it done.
package androidx.emoji2.text;

public final class i_2 {
    public static volatile i_2 k;

    public volatile boolean loaded;

    public static i_2 a() {
        if (k == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return k;
    }

    public void c() {
        loaded = true;
    }
}
