/*
 * Button whose text follows the system font scale but never beyond 1.2 times its unscaled size.
 * onFinishInflate derives the unscaled size from the inflated one and applies the capped scale.
 * onConfigurationChanged reapplies that size whenever the font scale changes. For example, a 20px
 * base at scale 1.5 inflates to 30px and is shown at 24px.
 */
package com.samsung.android.forest.common.view;

import T6.FontScaleHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

public class UpToLargeButton extends AppCompatButton {
    public final FontScaleHelper fontScaler = new FontScaleHelper();

    public UpToLargeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            // Compared with the stored value, which may already be capped. Any change recomputes
            // the size from baseTextSize.
            if (newConfig.fontScale != fontScaler.scale) {
                fontScaler.scale = newConfig.fontScale;
                // Font scale is capped at 1.2
                if (fontScaler.scale > 1.2F) {
                    fontScaler.scale = 1.2F;
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, fontScaler.baseTextSize * fontScaler.scale);
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        fontScaler.scale = getResources().getConfiguration().fontScale;
        // Divides by the full, uncapped scale, because the inflated size already includes it; the
        // cap applies only after this.
        fontScaler.baseTextSize = getTextSize() / fontScaler.scale;
        if (fontScaler.scale > 1.2F) {
            fontScaler.scale = 1.2F;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontScaler.baseTextSize * fontScaler.scale);
    }
}
