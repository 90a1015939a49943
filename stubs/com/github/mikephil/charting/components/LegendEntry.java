// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.components.LegendEntry (the chart library is
// served by no registry here): one colour swatch and its label.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;

    public LegendEntry() {
    }

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
