/*
 * Holds a frame layout root and its two image views as final references set once by the
 * constructor.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class ImagePairLayoutBinding {
   public final FrameLayout root;
   public final ImageView firstImage;
   public final ImageView secondImage;

   public ImagePairLayoutBinding(FrameLayout root, ImageView firstImage, ImageView secondImage) {
      this.root = root;
      this.firstImage = firstImage;
      this.secondImage = secondImage;
   }

}
