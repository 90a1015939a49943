/*
 * Holds a single int, with two shared instances: DEFAULT holding 0 and ALTERNATE holding 1.
 * Equality is Object's identity, so a new TemplateCompositor(0) is not equal to DEFAULT, and
 * callers should compare value instead.
 */
package app.chart3;

import launcher.ServiceLauncher;

public final class TemplateCompositor {
    public final static TemplateCompositor DEFAULT = new TemplateCompositor(0);
    public final static TemplateCompositor ALTERNATE = new TemplateCompositor(1);

    public final int value;

    public TemplateCompositor(int value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return ServiceLauncher.concat(this.value, "TemplateCompositor(value=", ")");
    }
}
