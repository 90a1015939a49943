/*
 * Output stream that throws bytes away and only counts them, letting the encoder measure a nested
 * message before writing it.
 */
package protobuf.encoding;

import java.io.OutputStream;

public final class LengthCountingStream extends OutputStream {
    public long count = 0;

    @Override
    public final void write(int b) {
        ++count;
    }

    @Override
    public final void write(byte[] b) {
        // Adds the whole array length; a null array throws NullPointerException.
        count += b.length;
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        // Rejects offsets and lengths outside the array.
        if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length) || ((
                off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        }
        count += len;
    }
}
