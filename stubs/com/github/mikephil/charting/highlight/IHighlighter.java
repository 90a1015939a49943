// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.highlight.IHighlighter (the chart library is
// served by no registry here): finds the value under a touch point.
package com.github.mikephil.charting.highlight;

public interface IHighlighter {

    Highlight getHighlight(float x, float y);
}
