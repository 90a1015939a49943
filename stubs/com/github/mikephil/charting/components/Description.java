// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.components.Description (the chart library is
// served by no registry here): a text drawn in a corner of the chart (bottom right unless placed).
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class Description extends ComponentBase {

    private String text = "Description Label";
    private MPPointF mPosition;
    private Paint.Align mTextAlign = Paint.Align.RIGHT;

    public Description() {
        super();
        mTextSize = Utils.convertDpToPixel(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** Pixel position of the text; unset, the text goes to the bottom right of the chart. */
    public void setPosition(float x, float y) {
        if (mPosition == null) mPosition = MPPointF.getInstance(x, y);
        else {
            mPosition.x = x;
            mPosition.y = y;
        }
    }

    public MPPointF getPosition() {
        return mPosition;
    }

    public void setTextAlign(Paint.Align align) {
        this.mTextAlign = align;
    }

    public Paint.Align getTextAlign() {
        return mTextAlign;
    }
}
