/*
 * Image resource of kind IconKind.Image, built from an image provider. It keeps a replaceable
 * color provider in spec and always sets tinted to true.
 */
package app.chart3;

import androidx.glance.ImageProvider;
import androidx.glance.unit.ColorProvider;

public class TemplateWidgetSpec extends ImageResource {
    public ColorProvider spec;
    public final boolean tinted;

    public TemplateWidgetSpec(ImageProvider provider, ColorProvider spec) {
        super(provider, null, IconKind.Image, null);
        this.spec = spec;
        this.tinted = true;
    }
}
