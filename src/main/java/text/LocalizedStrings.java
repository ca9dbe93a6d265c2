package text;

import locale.LocaleStrings;

/** Second name of LocaleStrings.get. */
public final class LocalizedStrings {
    public static String get(String key) {
        return LocaleStrings.get(key);
    }
}
