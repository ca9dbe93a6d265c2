// Stand-in for AndroidX EmojiCompat: sInstance is the configured instance, load() loads its metadata,
// of which this stand-in has none, so loading does nothing.
package androidx.emoji2.text;

public final class EmojiCompat {
    private static volatile EmojiCompat sInstance;

    public static boolean isConfigured() {
        return sInstance != null;
    }

    public static EmojiCompat get() {
        return sInstance;
    }

    public void load() {
    }
}
