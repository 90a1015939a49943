/*
 * Writes data to a file under Glide Options and returns whether it succeeded.
 */
package image;

import java.io.File;

import com.bumptech.glide.load.Options;

public interface FileEncoder {
    boolean encode(Object data, File file, Options options);
}
