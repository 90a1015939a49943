/*
 * Wraps one ImageView in a holder whose reference is fixed at construction.
 */
package view.holder;

import android.widget.ImageView;

public final class ImageViewHolder {

    public final ImageView imageView;

    public ImageViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }
}
