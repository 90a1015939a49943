package converter;

import image.k_2;

/**
 * Pairs a resource type with the encoder stored for it.
 */
public final class ConverterEntry {
    public final Class type;

    public final k_2 encoder;

    public ConverterEntry(Class cls, k_2 resourceEncoder) {
        this.type = cls;
        this.encoder = resourceEncoder;
    }
}
