/*
 * Static helpers for request encoding (JSON, Base64 JSON, query strings), hashing and signing
 * (MD5, HMAC-SHA256, hex), and RSA encryption with an embedded public key. They also cover
 * locale-fixed formatting, dp-to-pixel conversion and input checks for email, password, numeric
 * and six-digit codes. No method keeps state between calls.
 */
package quaderel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class SdkUtils {

    /**
     * convert json string
     */
    public static String toJson(Map<String, String> param) {
        // A null or empty map yields "", not "{}".
        StringBuilder builder = new StringBuilder();
        if (param != null && param.size() > 0) {
            builder.append(new JSONObject(param).toString());
        }
        return builder.toString();
    }

    /**
     * A null or empty map encodes "" and returns "". The output has no line breaks.
     */
    public static String toBase64Json(Map<String, String> param) {
        StringBuilder builder = new StringBuilder();
        if (param != null && param.size() > 0) {
            builder.append(new JSONObject(param).toString());
        }
        // Example: {a=1} becomes {"a":"1"} and then eyJhIjoiMSJ9. The JSON bytes use the platform
        // default charset.
        byte[] b = Base64.encode(builder.toString().getBytes(), Base64.NO_WRAP);
        return new String(b, ApiConstants.UTF8);
    }

    /**
     * convert param to query string
     */
    public static String toQueryString(Map<String, String> param) {
        StringBuilder builder = new StringBuilder();
        if (param != null && param.size() > 0) {
            boolean first = true;
            // Keys are appended unencoded, in the map's iteration order. Values are URL-encoded as
            // UTF-8, so {q=a b} gives q=a+b. A null value makes URLEncoder throw a
            // NullPointerException.
            for (String key : param.keySet()) {
                if (first) {
                    first = false;
                } else {
                    builder.append("&");
                }
                try {
                    //encode param to UTF-8
                    builder.append(key).append("=")
                            .append(URLEncoder.encode(param.get(key), ApiConstants.UTF8.displayName()));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return builder.toString();
    }

    public static String toHex(byte[] buf) {
        StringBuilder str = new StringBuilder("");
        if (buf != null && buf.length > 0) {
            for (int i = 0; i < buf.length; i++) {
                // Masking with 0xff turns signed bytes into 0-255, so -1 becomes ff and 10 becomes
                // 0a after the zero pad.
                String h = Integer.toHexString(buf[i] & 0xff);
                if (h.length() < 2) {
                    str.append(0);
                }
                str.append(h);
            }
            return str.toString();
        }
        // Null or empty input returns null rather than "".
        return null;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: density 2.0
        // and 10.3 dp give 20.6 + 0.5, so 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * RSA Encrypted, in blocks of 117 bytes
     */
    public static String rsaEncrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            PublicKey publicKey = loadPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuCLy3+H17EtGxY/gr5lK\nJp/yHhISW3I4ey0NNwjwMMO2gu1oYfeBYWp0GR9zVNo5RQlQhCSlB6Kbi/pNLa4Y\nr2/S3R9ePXs6byPZC3eA+yiq3VYMGsbKujixkRdpgnVQwJ99xsTxh2BHZrpBF6Vr\nMZ7GEBb1BXQvdwfkyJ3+XgAd5ZtBu+ksqlQlt0vc+LkdVR7hNlSYIP20a2mmoGBi\nQDc//doFpVaCpozl4a1FnWeLjVj4Xw531TfsRS/XdZR4AHuhkbF70g2PBMIBEX2S\niCYA/eUi+7KwgLpRL5kHhED7SsgUb4H9LQrMDB2hO+CW6WMwvQC0iBVKvcqL+UQA\nzQIDAQAB");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] srcData = data.getBytes();
            InputStream bais = new ByteArrayInputStream(srcData);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Each chunk is encrypted with its own doFinal call and the cipher blocks are
            // concatenated: 250 bytes become chunks of 117, 117 and 16, giving three blocks. Any
            // exception prints its trace and returns null.
            byte[] buffer = new byte[117];
            int size = -1;
            while ((size = bais.read(buffer)) != -1) {
                byte[] tmp;
                if (117 == size) {
                    // A full chunk is passed as the buffer itself; doFinal consumes it before the
                    // next read overwrites it.
                    tmp = buffer;
                } else {
                    tmp = new byte[size];
                    for (int i = 0; i < size; i++) {
                        tmp[i] = buffer[i];
                    }
                }
                byte[] done = cipher.doFinal(tmp);
                baos.write(done);
            }
            return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String format(String format, Object... args) {
        // Locale.US keeps number formatting independent of the device locale, so %.2f of 1.5 gives
        // 1.50, not 1,50.
        return String.format(Locale.US, format, args);
    }

    public static PublicKey loadPublicKey(String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The decoded bytes must be an X.509-encoded public key, the format X509EncodedKeySpec
        // takes.
        byte[] buffer = Base64Codec.decode(publicKeyStr);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        return keyFactory.generatePublic(keySpec);
    }

    public static String hmacSha256(String requestString, String key) {
        String result = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Key bytes are UTF-8, while the message uses the platform default charset.
            byte[] keyArray = key.getBytes(ApiConstants.UTF8);
            SecretKeySpec secretKey = new SecretKeySpec(keyArray, 0, keyArray.length, "HmacSHA256");
            mac.init(secretKey);
            result = toHex(mac.doFinal(requestString.getBytes()));
            if (isEmpty2(result))
                return "";
            // The 32-byte MAC becomes 64 hex characters, and those characters are Base64-encoded
            // into an 88-character result rather than the raw MAC.
            return Base64.encodeToString(result.getBytes(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // Both exceptions come from getInstance or init, before result is assigned, so this
            // returns "".
            return result;
        }
    }

    public static boolean isEmpty2(final String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The "Unknown" match is exact and case-sensitive; " Unknown" with a leading space is not
     * caught by it.
     */
    public static boolean isEmptyOrUnknown(final String value) {
        return (value == null) || value.trim().isEmpty() || value.equals("Unknown");
    }

    public static boolean isNumeric(final String value) {
        // Passes only one or more ASCII digits and nothing else: "007" passes, while "-1", "1.5"
        // and "" fail.
        Pattern pattern = Pattern.compile("[0-9]+");
        if (!pattern.matcher(value).matches()) {
            return false;
        }
        return true;
    }

    public static boolean isValidEmail(String email) {
        if (email == null || email.length() < 1 || email.length() > 255) {
            return false;
        }
        String regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
        Pattern emailPattern = Pattern.compile(regex);
        return emailPattern.matcher(email).matches();
    }

    public static boolean isValidPassword(String pwd) {
        if (pwd == null || pwd.equals("") || pwd.length() < 8 || pwd.length() > 30) {
            return false;
        }
        // Allows 8 to 30 letters, digits or underscores, but not all digits, all letters or all
        // underscores: abc12345 passes, while abcdefgh and 12345678 fail.
        return pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)(?![_]+$)[0-9A-Za-z_]{8,30}$");
    }

    public static boolean isSixDigitCode(String code) {
        if (code == null || code.equals("") || code.length() != 6) {
            return false;
        }
        // Exactly six ASCII digits; leading zeros count, so 012345 passes.
        return code.matches("[0-9]{6}");
    }

    public static String md5(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the default-charset bytes and writes the digest as 32 lowercase hex digits:
            // md5("abc") is 900150983cd24fb0d6963f7d28e17f72.
            byte[] bytes = md.digest(content.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
