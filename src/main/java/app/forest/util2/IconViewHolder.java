/*
 * Holds a row built from an ImagePairLayoutBinding and keeps its first and second image views for
 * the adapter to bind, in the binding's own order.
 */
package app.forest.util2;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImagePairLayoutBinding;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView firstIcon;
    public final ImageView secondIcon;

    public IconViewHolder(ImagePairLayoutBinding imagePairLayoutBinding) {
        super(imagePairLayoutBinding.root);
        this.firstIcon = imagePairLayoutBinding.firstImage;
        this.secondIcon = imagePairLayoutBinding.secondImage;
    }


}
