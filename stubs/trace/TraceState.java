// Stand-in for a library's trace level flag.
package trace;

public final class TraceState {
    public static int level;
}
