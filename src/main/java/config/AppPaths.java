package config;

/** Paths set by BaseActivity.onCreate; cachePath ends with a separator. */
public class AppPaths {
    public static String packageName;
    public static String cachePath;
}
