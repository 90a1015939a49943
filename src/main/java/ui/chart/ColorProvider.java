/*
 * Exposes one color resource id for an implementer to supply.
 */
package ui.chart;

public interface ColorProvider {
    int getColorRes();
}
