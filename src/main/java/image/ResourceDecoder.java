package image;

import java.io.IOException;

import app.image.loader.DecodedResource;

/**
 * canDecode and decode take the same Options, so a decoder can accept or reject input by the same
 * settings.
 */
public interface ResourceDecoder {
    DecodedResource decode(Object source, int width, int height, Options options) throws IOException;

    boolean canDecode(Object source, Options options) throws IOException;
}
