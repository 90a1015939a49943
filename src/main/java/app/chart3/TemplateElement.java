package app.chart3;

import app.device.ComposeText;

public class TemplateElement extends ComposeText {
    public final B2.a_2 background;
    public final B2.a_2 border;
    public final ImageResource parent;
    public final float scale;
    public final StyledText style;

    public TemplateElement(float scale, ImageResource parent, StyledText style, B2.i fixedColorProvider, B2.a_2 colorProvider, int flags) {
        // Bit 16 of flags drops fixedColorProvider, which leaves background null. For example,
        // flags 16 or 17 give null, and flags 0 keeps it.
        B2.i fixedColorProvider2 = (flags & 16) != 0 ? null : fixedColorProvider;
        this.scale = scale;
        this.background = fixedColorProvider2;
        this.border = colorProvider;
        this.parent = parent;
        this.style = style;
    }
}
