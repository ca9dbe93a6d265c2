// Stand-in for Play services' default clock.
package timing;

public final class Clocks {
    public static final Clocks DEFAULT = new Clocks();
}
