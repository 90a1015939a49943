/*
 * Runtime implementation of the M5.e_2 annotation interface that carries only a field tag, so
 * field descriptors can hold one without a real annotated element; the int encoding is fixed at
 * M5.d_2.DEFAULT.
 */
package protobuf.encoding;

import java.lang.annotation.Annotation;

/** Implementation of {@link M5.e_2}. */
public final class ProtobufAnnotation implements M5.e_2 {
    public final int tag;

    public ProtobufAnnotation(int tag) {
        this.tag = tag;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return M5.e_2.class;
    }

    /**
     * Equal when the tags match; the encoding part compares DEFAULT with itself, so it never
     * differs.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof M5.e_2)) {
            return false;
        }
        ProtobufAnnotation o = (ProtobufAnnotation) other;
        // Both sides always use the default int encoding.
        return tag == o.tag && M5.d_2.DEFAULT.equals(M5.d_2.DEFAULT);
    }

    @Override
    public final int hashCode() {
        // Mixes the tag with fixed constants, so equal tags give equal hashes, as equals requires.
        return (0xde0d66 ^ tag) + (M5.d_2.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf("
                + "tag="
                + tag
                + "intEncoding="
                + M5.d_2.DEFAULT
                + ")";
    }
}
