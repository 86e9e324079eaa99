/*
 * Checks request signing. buildSignatureBase joins the method, Accept, sorted X- headers, path,
 * encoded query and Base64 body with "&". ApiClient.buildRequest fills path placeholders, adds
 * key, date and token headers and signs them, and the second test signs the sent headers again to
 * show the two agree.
 */
package quaderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    /**
     * Builds an insertion-ordered map from alternating keys and values, so tests control iteration
     * order. An odd number of arguments throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void signatureBaseListsSortedXHeadersPathQueryAndBody() {
        // The headers are given unsorted. Host is left out of the base, X-A is placed before X-B,
        // and only Accept's value appears.
        Map<String, String> header = map("X-B", "2", "Accept", "json", "Host", "h", "X-A", "1");
        // The body part is the body map's JSON, Base64-encoded without line breaks.
        String body = Base64.encodeToString("{\"k\":\"v\"}".getBytes(), Base64.NO_WRAP);
        // The query value "a b&c" is form-encoded as "a+b%26c".
        assertEquals("POST&json&X-A:1&X-B:2&/p&q=a+b%26c&" + body, RequestSigner.buildSignatureBase(
                "POST", header, "/p", map("q", "a b&c"), map("k", "v")));
        // X-Signature-Headers is written into the given map in input order, "X-B,X-A", unlike the
        // sorted base.
        assertEquals("X-B,X-A", header.get("X-Signature-Headers"));
        // With no headers, query or body, each of those fields stays empty.
        assertEquals("GET&&/p&&", RequestSigner.buildSignatureBase("GET", new HashMap<>(), "/p", null, null));
    }

    @Test
    public void requestFillsPathAndCarriesSignedHeaders() {
        Application app = RuntimeEnvironment.getApplication();
        ApiClient client = new ApiClient();
        client.appKey = "key";
        client.channelKey = "channel";
        client.secretKey = "secret";
        client.context = app;
        Map<String, String> params = map("lang", "en");
        Map<String, String> body = map("k", "v");
        // "[id]" becomes 42, while "[role]" stays as written because its value is blank.
        Request request = client.buildRequest("POST", "api.example", "/u/[id]/[role]", map("id", "42", "role", " "),
                params, body, "application/json; charset=UTF-8", null);
        assertEquals("https://api.example/u/42/[role]?lang=en", request.url().toString());
        assertEquals("key", request.header("X-Key"));
        // No access token is stored yet, so the header is absent.
        assertNull(request.header("X-AccessToken"));
        assertTrue(request.header("Date").endsWith(" GMT"));

        Map<String, String> sent = new HashMap<>();
        for (String name : request.headers().names()) {
            sent.put(name, request.header(name));
        }
        // Both signature headers are removed, so the map holds only the headers as they were when
        // signed.
        String signature = sent.remove("X-Signature");
        sent.remove("X-Signature-Headers");
        assertEquals(RequestSigner.sign("secret", "POST", sent, "/u/42/[role]", params, body), signature);

        // Once a token is stored, later requests carry it.
        SdkPreferences.setAccessToken(app, "token");
        assertEquals("token", client.buildRequest("POST", "api.example", "/u", null, null, null,
                "application/json; charset=UTF-8", null).header("X-AccessToken"));
    }
}
