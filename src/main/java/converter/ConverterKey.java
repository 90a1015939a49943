/*
 * Final trio of data class, resource class and ResourceDecoder.
 */
package converter;

import image.ResourceDecoder;

public final class ConverterKey {
    public final Class dataClass;
    public final ResourceDecoder decoder;
    public final Class resourceClass;

    /**
     * Parameters run data class, resource class, decoder, which differs from the field order.
     */
    public ConverterKey(Class cls, Class cls2, ResourceDecoder resourceDecoder) {
        this.dataClass = cls;
        this.resourceClass = cls2;
        this.decoder = resourceDecoder;
    }
}
