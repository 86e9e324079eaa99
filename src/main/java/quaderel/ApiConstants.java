/*
 * Holds numeric result codes and the two charsets used by the SDK. The raw CODE_nnnn values gain
 * meaning through the named aliases below, so changing a raw value changes every alias built on
 * it. The codes are boxed Integer objects, and values above 127 are not guaranteed to share an
 * instance, so compare them with equals rather than ==.
 */
package quaderel;

import java.nio.charset.Charset;

public class ApiConstants {

    public static final Integer CODE_120 = 120;

    public static final Integer CODE_3001 = 3001;
    public static final Integer CODE_3002 = 3002;
    public static final Integer CODE_SERVER_NULL = 3003;
    public static final Integer CODE_3004 = 3004;
    /**
     * Expands to {"code":3003,"msg":"server return null"}, with the code taken from
     * CODE_SERVER_NULL.
     */
    public static final String SERVER_NULL_RESPONSE = "{\"code\":" + CODE_SERVER_NULL + ",\"msg\":\"server return null\"}";


    public static final Integer CODE_3101 = 3101;
    public static final Integer CODE_3102 = 3102;
    public static final Integer CODE_3103 = 3103;

    public static final Integer CODE_3111 = 3111;
    public static final Integer CODE_3112 = 3112;
    public static final Integer CODE_3113 = 3113;

    public static final Integer CODE_3114 = 3114;

    public static final Integer CODE_3201 = 3201;
    public static final Integer CODE_4000 = 4000;
    public static final Integer CODE_3203 = 3203;
    public static final Integer CODE_3204 = 3204;

    public static final Integer CODE_3311 = 3311;
    public static final Integer CODE_3312 = 3312;

    public static final Integer ZERO = 0;
    public static final Integer ONE = 1;

    public static final Integer TEN = 10;

    /**
     * The codes that the SDK answers with itself; the strings err<code> are their messages.
     */
    public static final Integer CODE_NETWORK_ERROR = CODE_3001;
    public static final Integer CODE_JSON_ERROR = CODE_3002;
    public static final Integer CODE_PARAM_EMPTY = CODE_3004;
    public static final Integer CODE_PARAM_REQUIRED = CODE_3101;
    public static final Integer CODE_EMAIL_INVALID = CODE_3102;
    public static final Integer CODE_PASSWORD_INVALID = CODE_3103;
    public static final Integer CODE_PASSWORD_NOT_SAME = CODE_3111;
    public static final Integer CODE_VERIFY_CODE_INVALID = CODE_3112;
    public static final Integer CODE_ACCOUNT_TYPE_INVALID = CODE_3113;
    public static final Integer CODE_LOGIN_FAILED = CODE_3114;
    public static final Integer CODE_BILLING_UNAVAILABLE = CODE_3201;
    /**
     * A billing error answers this plus the billing library's error code.
     */
    public static final Integer CODE_BILLING_ERROR = CODE_4000;
    public static final Integer CODE_SHARE_ERROR = CODE_3203;
    public static final Integer CODE_SHARE_CANCELLED = CODE_3204;

    public static final Integer ACCOUNT_TYPE_OFFICIAL = ONE;
    /**
     * Derived from CODE_120, so the heartbeat interval is 120 seconds.
     */
    public static final Integer HEARTBEAT_SECONDS = CODE_120;

    /**
     * Both charsets are looked up once at class load. UTF-8 and ISO-8859-1 are required on every
     * Java platform, so the lookup does not fail.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
}
