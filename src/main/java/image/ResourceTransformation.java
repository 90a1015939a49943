package image;

import android.content.Context;

import app.image.loader.DecodedResource;

/**
 * As an AppTimerIcon, each transformation must also feed its settings into a MessageDigest through
 * updateDigest.
 */
public interface ResourceTransformation extends AppTimerIcon {
    DecodedResource transform(Context context, DecodedResource resource, int transformationWidth, int transformationHeight);
}
