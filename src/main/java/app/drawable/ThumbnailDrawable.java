/*
 * BitmapDrawable subtype that adds no behaviour; its constructor passes the resources and the
 * bitmap straight to BitmapDrawable.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class ThumbnailDrawable extends BitmapDrawable {
    public ThumbnailDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
