/*
 * Wraps a Color so it can be handed around as an Element.
 */
package app.layout;

import app.color.Color;
import app.element.Element;

public final class ElementHolder implements Element {
    public final Color element;

    public ElementHolder(Color color) {
        element = color;
    }
}
