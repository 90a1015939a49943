package app.forest.util2;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImagePairLayoutBinding;

public final class IconPairViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final ImageView badgeView;

    /**
     * The binding's second image is the color, its first the selected badge.
     */
    public IconPairViewHolder(ImagePairLayoutBinding binding) {
        super(binding.root);
        this.iconView = binding.secondImage;
        this.badgeView = binding.firstImage;
    }


}
