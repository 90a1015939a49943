/*
 * Value object recording whether a template shows an icon label, a widget label, a shadow and a
 * title bar; equality, hashing and text all use these four flags. A constructor mask can force two
 * of them off. hasTitleBar starts false and can be set later.
 */
package app.chart3;

import hash.HashCombiner;

public final class TemplateState {
    public final boolean iconLabelOn;
    public final boolean widgetLabelOn;
    public final boolean showShadow;
    public boolean hasTitleBar;

    /**
     * Bit 2 of flags forces widgetLabelOn to false and bit 4 forces showShadow to false;
     * iconLabelOn is never masked. For example, flags 6 clears both, flags 2 clears only the
     * widget label, and flags 0 keeps the arguments.
     */
    public TemplateState(boolean iconLabelOn, boolean widgetLabelOn, boolean showShadow, int flags) {
        widgetLabelOn = (flags & 2) != 0 ? false : widgetLabelOn;
        showShadow = (flags & 4) != 0 ? false : showShadow;
        this.iconLabelOn = iconLabelOn;
        this.widgetLabelOn = widgetLabelOn;
        this.showShadow = showShadow;
        this.hasTitleBar = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TemplateState)) {
            return false;
        }
        TemplateState templateState = (TemplateState) obj;
        // hasTitleBar is compared too, so two states built with the same arguments become unequal
        // once one of them has hasTitleBar set.
        return this.iconLabelOn == templateState.iconLabelOn && this.widgetLabelOn == templateState.widgetLabelOn && this.showShadow == templateState.showShadow && this.hasTitleBar == templateState.hasTitleBar;
    }

    @Override
    public final int hashCode() {
        // Starts from iconLabelOn's Boolean hash (1231 or 1237) times 31. It then folds in
        // widgetLabelOn and showShadow through HashCombiner.combine with factor 31, and adds
        // hasTitleBar's hash last. The result therefore changes whenever hasTitleBar is
        // reassigned.
        return Boolean.hashCode(this.hasTitleBar) + HashCombiner.combine(HashCombiner.combine(Boolean.hashCode(this.iconLabelOn) * 31, 31, this.widgetLabelOn), 31, this.showShadow);
    }

    @Override
    public final String toString() {
        boolean hasTitleBar = this.hasTitleBar;
        StringBuilder sb = new StringBuilder("TemplateState(iconLabelOn=");
        sb.append(this.iconLabelOn);
        sb.append(", widgetLabelOn=");
        sb.append(this.widgetLabelOn);
        sb.append(", showShadow=");
        sb.append(this.showShadow);
        sb.append(", hasTitleBar=");
        sb.append(hasTitleBar);
        sb.append(")");
        return sb.toString();
    }
}
