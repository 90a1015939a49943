package app.chart3;

import Q1.a_2;

public class TemplateWidgetSpec extends ImageResource {
    public B2.a_2 spec;
    public final boolean tinted;

    /**
     * Always tinted. The base receives null for two of its arguments and IconKind.Image.
     */
    public TemplateWidgetSpec(a_2 provider, B2.j_2 spec) {
        super(provider, null, IconKind.Image, null);
        this.spec = spec;
        this.tinted = true;
    }
}
