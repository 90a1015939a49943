/*
 * Holds shared static X0_2 instances, each wrapping the matching default from
 * CompositionLocalDefaults. All of them are created once during class initialization. The fields
 * are final, so every read returns the same object.
 */
package app.chart3;

import Q.X0_2;

public abstract class TemplateStyles {

    public final static X0_2 localDeviceType = new X0_2(CompositionLocalDefaults.defaultDeviceType);

    public final static X0_2 localStyle = new X0_2(CompositionLocalDefaults.defaultStyle);

    public final static X0_2 localShape = new X0_2(CompositionLocalDefaults.defaultShape);

    public final static X0_2 localSizeStyle = new X0_2(CompositionLocalDefaults.defaultSizeStyle);

    public final static X0_2 localIcon = new X0_2(CompositionLocalDefaults.defaultIcon);

    public final static X0_2 localFlags = new X0_2(CompositionLocalDefaults.defaultFlags);

    public final static X0_2 localPadding = new X0_2(CompositionLocalDefaults.defaultPadding);

    public final static X0_2 localScale = new X0_2(CompositionLocalDefaults.defaultScale);

    public final static X0_2 localNone = new X0_2(CompositionLocalDefaults.defaultNone);

    public final static X0_2 localHostSize = new X0_2(CompositionLocalDefaults.defaultHostSize);

    static {
        // Created but never stored
        new X0_2(CompositionLocalDefaults.defaultNullValue);
    }

    /**
     * Static initializers run top to bottom, so the X0_2 built from defaultNullValue in the block
     * above is created after localHostSize and before this field.
     */
    public final static X0_2 localSize = new X0_2(CompositionLocalDefaults.defaultSize);

    public final static X0_2 localInsets = new X0_2(CompositionLocalDefaults.defaultInsets);
}
