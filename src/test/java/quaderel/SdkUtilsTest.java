/*
 * Checks SdkUtils' input validators, digests, hex and HMAC helpers and RSA encryption, judged by
 * their results only.
 */
package quaderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    /**
     * A string of count copies of c, made by replacing the NULs of a zero-filled char array.
     */
    private static String repeat(char c, int count) {
        return new String(new char[count]).replace('\0', c);
    }

    @Test
    public void validatorsAcceptOnlyWellFormedInput() {
        // A plus tag and subdomains are accepted. A host with no dot, a space, null and a
        // 250-character local part are rejected.
        assertTrue(SdkUtils.isValidEmail("first.last+tag@mail.example.com"));
        assertFalse(SdkUtils.isValidEmail("user@host"));
        assertFalse(SdkUtils.isValidEmail("us er@mail.com"));
        assertFalse(SdkUtils.isValidEmail(null));
        assertFalse(SdkUtils.isValidEmail(repeat('a', 250) + "@mail.com"));

        // Letters mixed with digits pass, and underscore is allowed while hyphen is not. Letters
        // only, digits only or underscores only fail, as do the 6-character and 31-character
        // inputs.
        assertTrue(SdkUtils.isValidPassword("abcd_1234"));
        assertFalse(SdkUtils.isValidPassword("abcdefgh"));
        assertFalse(SdkUtils.isValidPassword("12345678"));
        assertFalse(SdkUtils.isValidPassword("________"));
        assertFalse(SdkUtils.isValidPassword("abc123"));
        assertFalse(SdkUtils.isValidPassword(repeat('a', 30) + "1"));
        assertFalse(SdkUtils.isValidPassword("abcd-1234"));

        // Exactly six digits are required, and a leading zero is allowed.
        assertTrue(SdkUtils.isSixDigitCode("012345"));
        assertFalse(SdkUtils.isSixDigitCode("12345a"));
        assertFalse(SdkUtils.isSixDigitCode("1234567"));

        // Leading zeros pass and a sign fails. Whitespace counts as empty, and "Unknown" counts as
        // empty or unknown.
        assertTrue(SdkUtils.isNumeric("0042"));
        assertFalse(SdkUtils.isNumeric("-1"));
        assertTrue(SdkUtils.isEmpty2(" \t"));
        assertTrue(SdkUtils.isEmptyOrUnknown("Unknown"));
    }

    @Test
    public void digestsAndEncryption() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SdkUtils.md5("abc"));
        // An empty input gives "", not the digest of empty data.
        assertEquals("", SdkUtils.md5(""));
        // Each byte becomes two lowercase, zero-padded hex digits, and an empty array gives null.
        assertEquals("000aff", SdkUtils.toHex(new byte[]{0, 10, (byte) 255}));
        assertNull(SdkUtils.toHex(new byte[0]));
        // Base64 of the lowercase hex text of the MAC.
        String hex = "f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8";
        assertEquals(Base64.getEncoder().encodeToString(hex.getBytes()),
                SdkUtils.hmacSha256("The quick brown fox jumps over the lazy dog", "key"));
        // One 256-byte block for each started 117-byte chunk.
        assertEquals(256, Base64.getDecoder().decode(SdkUtils.rsaEncrypt(repeat('x', 117))).length);
        assertEquals(512, Base64.getDecoder().decode(SdkUtils.rsaEncrypt(repeat('x', 118))).length);
    }
}
