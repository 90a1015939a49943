package converter;

import image.j_2;

public final class ConverterKey {
    public final Class dataClass;
    public final j_2 decoder;
    public final Class resourceClass;

    /**
     * Argument order is the data class, then the resource class, then the decoder.
     */
    public ConverterKey(Class cls, Class cls2, j_2 resourceDecoder) {
        this.dataClass = cls;
        this.resourceClass = cls2;
        this.decoder = resourceDecoder;
    }
}
