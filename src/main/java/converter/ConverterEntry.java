/*
 * Pairs a Class with a Glide ResourceEncoder; both are fixed at construction.
 */
package converter;

import com.bumptech.glide.load.ResourceEncoder;

public final class ConverterEntry {
    public final Class type;

    public final ResourceEncoder encoder;

    public ConverterEntry(Class cls, ResourceEncoder resourceEncoder) {
        this.type = cls;
        this.encoder = resourceEncoder;
    }
}
