// Stand-in for AndroidX EmojiCompat (R8 names): k is the configured instance, c() loads its metadata,
// of which this stand-in has none, so loading does nothing.
package androidx.emoji2.text;

public final class i_2 {
    public static volatile i_2 k;

    public static i_2 a() {
        return k;
    }

    public void c() {
    }
}
