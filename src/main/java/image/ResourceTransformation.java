/*
 * Transforms a Glide Resource to a target size; as a Key, each transformation can add to cache
 * keys.
 */
package image;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformation extends Key {
    Resource transform(Context context, Resource resource, int transformationWidth, int transformationHeight);
}
