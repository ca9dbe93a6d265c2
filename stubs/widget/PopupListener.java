// Stand-in for an AppCompat popup listener type (TaggedAdapter overrides none of its members).
package widget;

public interface PopupListener {
}
