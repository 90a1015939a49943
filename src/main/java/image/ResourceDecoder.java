/*
 * canDecode checks a source, and decode builds a Resource at the requested width and height.
 */
package image;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder {
    Resource decode(Object source, int width, int height, Options options) throws IOException;

    boolean canDecode(Object source, Options options) throws IOException;
}
