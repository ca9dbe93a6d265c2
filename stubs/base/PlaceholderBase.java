// Stand-in for the empty base type of the ui/stub placeholder types.
package base;

public class PlaceholderBase {
}
