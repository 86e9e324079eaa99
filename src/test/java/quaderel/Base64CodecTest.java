/*
 * Checks Base64Codec.decode against the JDK's MIME encoder for every byte value, and checks that
 * malformed input gives null rather than an exception.
 */
package quaderel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.util.Base64;

import org.junit.Test;

public class Base64CodecTest {

    @Test
    public void decodesEveryByteWithAnyPadding() {
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) i;
        }
        // Lengths 254, 255 and 256 leave 2, 0 and 1 bytes after whole 3-byte groups, which covers
        // one "=", no padding and "==".
        for (int length = 254; length <= 256; length++) {
            byte[] bytes = java.util.Arrays.copyOf(all, length);
            // The MIME form wraps lines with \r\n, which decode skips.
            assertArrayEquals(bytes, Base64Codec.decode(Base64.getMimeEncoder().encodeToString(bytes)));
        }
        // Input that is only whitespace decodes to an empty array, not null.
        assertArrayEquals(new byte[0], Base64Codec.decode(" \n\t"));
    }

    @Test
    public void rejectsInvalidInput() {
        // Null, a length that is not a multiple of four, data after padding, "=" inside or at the
        // start of a group, and characters outside the standard alphabet all give null.
        assertNull(Base64Codec.decode(null));
        assertNull(Base64Codec.decode("TWF"));
        assertNull(Base64Codec.decode("TQ==TWFu"));
        assertNull(Base64Codec.decode("TW=u"));
        assertNull(Base64Codec.decode("=WFu"));
        assertNull(Base64Codec.decode("TW-u"));
        assertNull(Base64Codec.decode("TWé="));
        // Padding must follow a group whose leftover bits are zero.
        assertNull(Base64Codec.decode("TR=="));
        assertNull(Base64Codec.decode("TWF="));
    }
}
