// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.renderer.Renderer (the chart library is served
// by no registry here): base of all renderers, holding the chart's viewport.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {

    protected ViewPortHandler mViewPortHandler;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }
}
