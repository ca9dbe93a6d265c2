// Stand-in for an AppCompat menu listener type (TaggedAdapter overrides none of its members).
package widget;

public interface MenuListener {
}
