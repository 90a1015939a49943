/*
 * Wraps a Color so it can be passed where an Element is expected.
 */
package app.layout;

import app.color.Color;
import app.element.Element;

public final class NodeHolder implements Element {
    public final Color element;

    public NodeHolder(Color color) {
        element = color;
    }
}
