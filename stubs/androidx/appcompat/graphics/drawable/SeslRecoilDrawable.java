/*
 * Stand-in (stubs/) for androidx.appcompat.graphics.drawable.SeslRecoilDrawable of the vendor's
 * androidx fork (served by no registry): a pressed-state drawable. Its layers are the content, and
 * an optional mask layer (id android.R.id.mask) shapes the press colour; while pressed the mask is
 * tinted with the recoil colour (with no mask the whole drawable is tinted, blended HARD_LIGHT).
 */
package androidx.appcompat.graphics.drawable;

import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class SeslRecoilDrawable extends LayerDrawable {
    private final int recoilColor;
    private final boolean hasMask;
    private int currentColor = Color.TRANSPARENT;

    public SeslRecoilDrawable(int color, Drawable[] layers, Drawable mask) {
        super(withMask(layers, mask));
        recoilColor = color;
        hasMask = mask != null;
        if (hasMask) {
            setId(layers.length, android.R.id.mask);
        }
        applyColor();
    }

    private static Drawable[] withMask(Drawable[] layers, Drawable mask) {
        if (mask == null) {
            return layers;
        }
        Drawable[] all = new Drawable[layers.length + 1];
        System.arraycopy(layers, 0, all, 0, layers.length);
        all[layers.length] = mask;
        return all;
    }

    /** The colour now laid over the content: the recoil colour while pressed, else transparent. */
    public int getCurrentColor() {
        return currentColor;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = super.onStateChange(state);
        boolean pressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                pressed = true;
                break;
            }
        }
        int color = pressed ? recoilColor : Color.TRANSPARENT;
        if (color != currentColor) {
            currentColor = color;
            applyColor();
            invalidateSelf();
            return true;
        }
        return changed;
    }

    private void applyColor() {
        Drawable mask = findDrawableByLayerId(android.R.id.mask);
        if (mask != null) {
            mask.setTint(currentColor);
        } else {
            setTintBlendMode(BlendMode.HARD_LIGHT);
            setTint(currentColor);
        }
    }
}
