/*
 * View holder for a widget shape item. It keeps its adapter and binding and builds recoil
 * drawables from a fixed set of background shapes.
 */
package app.widget2;

import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.SeslRecoilDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.forest.R;

import app.binding.ImagePairLayoutBinding;

public final class WidgetShapeAdapter extends RecyclerView.ViewHolder {
    public final ShapeAdapter adapter;
    public final ImagePairLayoutBinding binding;
    /**
     * There are five shapes, so the index passed to createRecoilDrawable must be 0 to 4; any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    public final int[] backgroundIds = {R.drawable.widget_bg_shape_00,
            R.drawable.widget_bg_shape_01, R.drawable.widget_bg_shape_02, R.drawable.widget_bg_shape_03,
            R.drawable.widget_bg_shape_04};

    public WidgetShapeAdapter(ShapeAdapter adapter, ImagePairLayoutBinding binding) {
        super(binding.root);
        this.adapter=adapter;
        this.binding = binding;
    }

    public final SeslRecoilDrawable createRecoilDrawable(int index) {
        // The recoil color, the wrapped background array and the last argument all come from the
        // adapter's context; the background is loaded separately for each of the two drawable
        // arguments.
        return new SeslRecoilDrawable(adapter.getContext().getColor(R.color.widget_shape_background_recoil_color),
                new Drawable[]{adapter.getContext().getDrawable(backgroundIds[index])}, adapter.getContext().getDrawable(backgroundIds[index]));
    }
}
