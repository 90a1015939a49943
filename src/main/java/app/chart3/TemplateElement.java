/*
 * Immutable content node that stores a scale, a parent image, a text style, and two color
 * providers used as background and border.
 */
package app.chart3;

import app.widget.data.ContentData;
import androidx.glance.unit.ColorProvider;

public class TemplateElement extends ContentData {
    public final ColorProvider background;
    public final ColorProvider border;
    public final ImageResource parent;
    public final float scale;
    public final StyledText style;

    /**
     * Only bit 16 of flags is read. When it is set the background is null whatever was passed, so
     * flags 16 or 17 drops it while flags 0 keeps it. The border is always stored as given.
     */
    public TemplateElement(float scale, ImageResource parent, StyledText style, ColorProvider fixedColorProvider, ColorProvider colorProvider, int flags) {
        ColorProvider fixedColorProvider2 = (flags & 16) != 0 ? null : fixedColorProvider;
        this.scale = scale;
        this.background = fixedColorProvider2;
        this.border = colorProvider;
        this.parent = parent;
        this.style = style;
    }
}
