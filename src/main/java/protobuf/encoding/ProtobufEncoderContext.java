/*
 * Encodes objects into protobuf wire format on the current output stream. Each value passes
 * through encodeValue, which chooses a wire format by runtime type: strings and byte arrays are
 * length-delimited, doubles and floats are fixed-width little-endian, other numbers and booleans
 * are varints, collections become repeated fields and maps become entry messages. Any other object
 * becomes a nested message through a registered object encoder, a value encoder, an int or enum
 * mapping, or the fallback encoder. encodeMessage runs each nested encoder twice, once into a byte
 * counter to learn the length and once for real, so out is swapped out and restored around the
 * counting pass.
 */
package protobuf.encoding;

import util.HashCombiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufEncoderContext implements J5.e_2 {

    /**
     * Not final because encodeMessage briefly redirects it to a LengthCountingStream.
     */
    public OutputStream out;
    /**
     * Keyed by class and consulted before valueEncoders; lookups use getClass, so a subclass of a
     * registered type is not matched.
     */
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final J5.d_2 fallbackEncoder;

    public ProtobufEncoderContext(
            ByteArrayOutputStream out,
            HashMap objectEncoders,
            HashMap valueEncoders,
            J5.d_2 fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * A single shared instance, reconfigured before every value-encoder call.
     */
    public final M5.h_2 nestedContext = new M5.h_2(this);

    /**
     * Field descriptors named key and value that carry tags 1 and 2.
     */
    public static final J5.c_2 keyTag =
            new J5.c_2("key", HashCombiner.unmodifiableCopy(
                    HashCombiner.singletonMap(M5.e_2.class, new ProtobufAnnotation(1))));
    public static final J5.c_2 valueTag =
            new J5.c_2("value", HashCombiner.unmodifiableCopy(
                    HashCombiner.singletonMap(M5.e_2.class, new ProtobufAnnotation(2))));
    public static final L5.a_2 mapEntryEncoder = new L5.a_2(1);

    /**
     * Reads the tag from the field's M5.e_2 entry; a field without one fails with J5.b_2 rather
     * than writing a value with no tag.
     */
    public static int tagOf(J5.c_2 field) {
        M5.e_2 property = (M5.e_2) field.b.get(M5.e_2.class);

        if (property == null) {
            throw new J5.b_2("Field has no @Protobuf config");
        }

        return ((ProtobufAnnotation) property).tag;
    }

    @Override
    public final J5.e_2 a(J5.c_2 field, Object value) throws IOException {
        encodeValue(field, value, true);
        return this;
    }

    @Override
    public final J5.e_2 b(J5.c_2 field, long value) throws IOException {
        // Zero writes nothing, not even the tag.
        if (value == 0) {
            return this;
        }

        M5.e_2 property = (M5.e_2) field.b.get(M5.e_2.class);

        if (property == null) {
            throw new J5.b_2("Field has no @Protobuf config");
        }

        // Write tag and wire type (0).
        writeVarint32((((ProtobufAnnotation) property).tag << 3));

        // Write varint.
        writeVarint64(value);

        return this;
    }

    @Override
    public final J5.e_2 c(J5.c_2 field, int value) throws IOException {
        encodeInt(field, value, true);
        return this;
    }

    /**
     * Writes the tag with wire type 0, then the int as a varint; a negative value takes five bytes
     * because writeVarint32 shifts without sign.
     */
    public final void encodeInt(J5.c_2 field, int value, boolean skipDefault)
            throws IOException {
        if (skipDefault && value == 0) {
            return;
        }

        M5.e_2 property = (M5.e_2) field.b.get(M5.e_2.class);

        if (property == null) {
            throw new J5.b_2("Field has no @Protobuf config");
        }

        // Write tag and wire type (0).
        writeVarint32((((ProtobufAnnotation) property).tag << 3));
        writeVarint32(value);
    }

    public final void encodeValue(J5.c_2 field, Object value, boolean skipDefault)
            throws IOException {
        // Null writes nothing, whatever skipDefault says.
        if (value == null) {
            return;
        }

        if (value instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) value;
            if (skipDefault && charSequence.length() == 0) {
                return;
            }

            // Write tag and wire type (2).
            writeVarint32((tagOf(field) << 3) | 2);

            // Write the length of the UTF-8 encoded bytes.
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            // The length is the UTF-8 byte count, not the char count: "é" is one char but two
            // bytes, so it goes out as tag, 0x02, then the two bytes.
            writeVarint32(bytes.length);

            out.write(bytes);
        } else if (value instanceof Collection) {
            // Each element is written with skipDefault false, so a repeated field keeps its zeros
            // and empty strings.
            for (Object each : ((Collection<?>) value)) {
                encodeValue(field, each, false);
            }
        } else if (value instanceof Map) {
            // Each entry becomes its own length-delimited message under the same field tag, built
            // by mapEntryEncoder.
            for (Object o : ((Map) value).entrySet()) {
                encodeMessage(mapEntryEncoder, field, o, false);
            }
        } else if (value instanceof Double) {
            double doubleValue = (Double) value;
            if (skipDefault && doubleValue == 0) {
                return;
            }

            // Write tag and wire type (1).
            writeVarint32((tagOf(field) << 3) | 1);

            // Fixed 8 bytes little-endian, so 1.0 is written as the tag byte followed by 00 00 00
            // 00 00 00 F0 3F.
            ByteBuffer buf = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
            out.write(buf.putDouble(doubleValue).array());
        } else if (value instanceof Float) {
            float floatValue = (Float) value;
            if (skipDefault && floatValue == 0) {
                return;
            }

            // Write tag and wire type (5).
            writeVarint32((tagOf(field) << 3) | 5);

            ByteBuffer buf = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            out.write(buf.putFloat(floatValue).array());
        } else if (value instanceof Number) {
            // Reached only for numbers other than Double and Float, which the earlier branches
            // take; longValue widens Integer, Short and Byte and truncates any other fractional
            // Number.
            long longValue = ((Number) value).longValue();
            if (skipDefault && longValue == 0) {
                return;
            }

            M5.e_2 property = (M5.e_2) field.b.get(M5.e_2.class);
            if (property == null) {
                throw new J5.b_2("Field has no @Protobuf config");
            }

            // Write tag and wire type (0).
            writeVarint32(((ProtobufAnnotation) property).tag << 3);
            writeVarint64(longValue);
        } else if (value instanceof Boolean) {
            // Booleans reuse the int path: true is 1, and false is 0, so it is skipped when
            // skipDefault is set.
            encodeInt(field, ((Boolean) value) ? 1 : 0, skipDefault);
        } else if (value instanceof byte[]) {
            byte[] byteArray = (byte[]) value;
            if (skipDefault && byteArray.length == 0) {
                return;
            }

            // Write tag and wire type (2).
            writeVarint32((tagOf(field) << 3) | 2);
            writeVarint32(byteArray.length);

            out.write(byteArray);
        } else {
            // Lookup order is object encoder, value encoder, M5.c_2, enum, then fallback; the
            // first match wins.
            J5.d_2 objectEncoder = (J5.d_2) objectEncoders.get(value.getClass());
            if (objectEncoder != null) {
                encodeMessage(objectEncoder, field, value, skipDefault);
            } else {
                J5.f_2 valueEncoder = (J5.f_2) valueEncoders.get(value.getClass());
                if (valueEncoder != null) {
                    // The value encoder writes through the shared nestedContext, so the field and
                    // skipDefault are stored on it first.
                    nestedContext.a = false;
                    nestedContext.c = field;
                    nestedContext.b = skipDefault;
                    valueEncoder.a(value, nestedContext);
                } else if (value instanceof M5.c_2) {
                    encodeInt(field, ((M5.c_2) value).a(), true);
                } else if (value instanceof Enum) {
                    // Ordinal zero is skipped even inside a collection, because this call always
                    // passes true.
                    encodeInt(field, ((Enum<?>) value).ordinal(), true);
                } else {
                    // An object that matches nothing else is still written as a nested message by
                    // the fallback encoder.
                    encodeMessage(fallbackEncoder, field, value, skipDefault);
                }
            }
        }
    }

    public final void encodeMessage(
            J5.d_2 encoder, J5.c_2 field, Object value, boolean skipDefault)
            throws IOException {
        // First pass: run the encoder against a LengthCountingStream, so the length prefix is
        // known before any real byte is written.
        long size;
        // Try to calculate the size of the object without allocating.
        try (LengthCountingStream stream = new LengthCountingStream()) {
            // Swap the streams so that we can put bytes in the stream and count how many were added.
            OutputStream actualOut = out;
            // The finally block puts the real stream back even if the encoder throws, so later
            // writes never land in the counter.
            try {
                out = stream;
                encoder.a(value, this);
            } finally {
                // return the actual output stream to its place.
                out = actualOut;
            }
            size = stream.count;
        }

        // An object that encodes to zero bytes is dropped when skipDefault is set; otherwise it is
        // written as the tag plus a length of 0.
        if (skipDefault && size == 0) {
            return;
        }

        // Write tag and wire type (2).
        writeVarint32((tagOf(field) << 3) | 2);
        writeVarint64(size);
        // Second pass writes for real; the encoder must produce the same bytes both times or the
        // length prefix will not match.
        encoder.a(value, this);
    }

    /**
     * Emits seven bits per byte, lowest bits first, with the top bit set on every byte but the
     * last; 300 (binary 100101100) gives 0xAC then 0x02.
     */
    public final void writeVarint32(int value) throws IOException {
        while (true) {
            if ((value & ~0x7F) == 0) {
                // Write out 7 bits at a time, little endian.
                // 0x7F masks off the bits that we want to write.
                out.write(value & 0x7F);
                return;
            } else {
                // 0x80 flags the byte, indicating more bytes are following.
                out.write((value & 0x7F) | 0x80);
                // The unsigned shift makes a negative int finish after five bytes instead of
                // looping on its sign bits.
                value >>>= 7;
            }
        }
    }

    /**
     * Same scheme for 64 bits; a negative long always takes ten bytes.
     */
    public final void writeVarint64(long value) throws IOException {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                out.write((int) value & 0x7F);
                return;
            } else {
                out.write(((int) value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

}
