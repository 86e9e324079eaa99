/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, +, /, with = as padding) into bytes, using lookup
 * tables filled once in the static block. decode strips spaces, tabs and line breaks and decodes
 * the full groups of four chars in a loop. It then handles the last group on its own, since only
 * that group may carry padding. Malformed input yields null rather than an exception.
 */
package quaderel;

public class Base64Codec {

    /**
     * Indexed by ASCII code, with -1 marking chars outside the alphabet. That includes '=', so
     * padding never passes isValidBase64Char and is checked separately.
     */
    public static final byte[] DECODE_TABLE = new byte[128];
    public static final char[] ENCODE_TABLE = new char[64];

    static {

        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'A'; i <= 'Z'; i++) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            DECODE_TABLE[i] = (byte) (26 + i - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            DECODE_TABLE[i] = (byte) (52 + i - '0');
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        // Fills slots 26 through 51 with a to z. The loop stops once i + j passes 51.
        for (int i = 0, j = 26; i + j <= 51; i++) {
            ENCODE_TABLE[i + j] = (char) ('a' + i);
        }
        for (int i = 0, j = 52; i + j <= 61; i++) {
            ENCODE_TABLE[i + j] = (char) ('0' + i);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';

    }

    public static byte[] decode(String string) {
        if (string == null) {
            return null;
        }

        // toCharArray gives a fresh array, so whitespace is compacted in place here and newSize
        // counts the chars kept.
        char[] chars = string.toCharArray();
        int newSize = 0;

        if (chars != null) {
            for (int i = 0, len = chars.length; i < len; i++) {
                char ch = chars[i];

                boolean whiteSpaces =
                        ch == ' ' ||
                                ch == '\r' ||
                                ch == '\n' ||
                                ch == '\t';
                if (!whiteSpaces) {
                    chars[newSize++] = chars[i];
                }
            }
        }

        // Example: "TW Fu" compacts to 4 chars and passes, while "TWF" has 3 and returns null.
        if (newSize % 4 != 0) {
            // invalid base64 string length.
            return null;
        }

        int count = newSize / 4;
        if (count == 0) {
            return new byte[0];
        }

        // Sized for full groups. When the last group is padded, a shorter copy is returned
        // instead.
        byte[] output = new byte[count * 3];
        int inputIndex = 0;
        int outputIndex = 0;

        for (int remain = count - 1; remain > 0; remain--) {
            int chunk = chars[inputIndex++];
            if (!isValidBase64Char((char) chunk)) {
                // invalid base64 char
                return null;
            }
            int chunk1 = chars[inputIndex++];
            if (!isValidBase64Char((char) chunk1)) {
                // invalid base64 char
                return null;
            }
            int chunk2 = chars[inputIndex++];
            if (!isValidBase64Char((char) chunk2)) {
                // invalid base64 char
                return null;
            }
            int chunk3 = chars[inputIndex++];
            if (!isValidBase64Char((char) chunk3)) {
                // invalid base64 char
                return null;
            }


            int index = DECODE_TABLE[chunk];
            int index1 = DECODE_TABLE[chunk1];
            int index2 = DECODE_TABLE[chunk2];
            int index3 = DECODE_TABLE[chunk3];

            // Four 6-bit indices give 24 bits, split into three bytes. Example "TWFu": indices 19,
            // 22, 5 and 46 give 76|1=77, 96|1=97 and 320|46=366, which the byte cast cuts to 110,
            // spelling "Man".
            output[outputIndex++] = (byte) (index << 2 | index1 >> 4);
            output[outputIndex++] = (byte) (((index1 & 15) << 4) | index2 >> 2 & 15);
            output[outputIndex++] = (byte) (index2 << 6 | index3);
        }

        int chunk = chars[inputIndex++];
        if (isValidBase64Char((char) chunk)) {
            int chunk1 = chars[inputIndex++];
            if (isValidBase64Char((char) chunk1)) {
                int index = DECODE_TABLE[chunk];
                int index1 = DECODE_TABLE[chunk1];
                // The third and fourth chars are read even when they are padding, since the length
                // check guarantees four chars.
                int x = chars[inputIndex++];
                int y = chars[inputIndex++];
                if (isValidBase64Char((char) x) && isValidBase64Char((char) y)) {
                    int index2 = DECODE_TABLE[x];
                    int index3 = DECODE_TABLE[y];
                    output[outputIndex++] = (byte) (index << 2 | index1 >> 4);
                    output[outputIndex++] = (byte) (((index1 & 15) << 4) | index2 >> 2 & 15);
                    output[outputIndex++] = (byte) (index2 << 6 | index3);
                    return output;
                } else {
                    // padding checks on the last two chars.
                    if (isPadding((char) x) && isPadding((char) y)) {
                        // the low four bits of index1 must be 0000.
                        if ((index1 & (15)) != 0) {
                            // invalid base64 string.
                            return null;
                        }
                        // Case "xx==": one byte remains, and the four low bits of index1 must be
                        // zero because they would be lost. Example "TQ==": 19<<2 | 16>>4 = 77,
                        // which is "M".
                        int len = (count - 1) * 3;
                        byte[] newOutput = new byte[len + 1];
                        System.arraycopy(output, 0, newOutput, 0, len);
                        // assign last group(index+index1)
                        newOutput[outputIndex] = (byte) (index << 2 | index1 >> 4);
                        return newOutput;
                    } else if (isValidBase64Char((char) x) && isPadding((char) y)) {
                        // when padded once. e.g.. "aaa="
                        int index5 = DECODE_TABLE[x];
                        // Case "xxx=": two bytes remain. Example "TWE=": indices 19, 22 and 4 give
                        // 77 and 96|1=97, which is "Ma"; 4 & 3 is zero, so it passes.
                        if ((index5 & (3)) != 0) {
                            // the low two bits of index5 must be 00.
                            return null;
                        }
                        int len = (count - 1) * 3;
                        byte[] newOutput = new byte[len + 2];
                        System.arraycopy(output, 0, newOutput, 0, len);
                        newOutput[outputIndex] = (byte) (index << 2 | index1 >> 4);
                        newOutput[outputIndex + 1] = (byte) (index5 >> 2 & 15 | ((index1 & 15) << 4));
                        return newOutput;
                    }

                }
            }
        }

        // Reached when either of the first two chars of the last group is invalid. It is also
        // reached when the last two chars are not both valid, not both padding, and not valid then
        // padding, as in "TW=a".
        return null;
    }

    public static boolean isValidBase64Char(char ch) {//with char input.
        // The ch < 128 test keeps non-ASCII chars from indexing past the end of DECODE_TABLE.
        return ch < 128 && DECODE_TABLE[ch] != -1;
    }

    public static boolean isPadding(char ch) {// with char input.
        return ch == '=';
    }

}
