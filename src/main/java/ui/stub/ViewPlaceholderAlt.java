/*
 * Final subclass of PlaceholderBase that adds no members of its own.
 */
package ui.stub;

import base.PlaceholderBase;

public final class ViewPlaceholderAlt extends PlaceholderBase {

}
