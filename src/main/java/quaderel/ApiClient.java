/*
 * Builds signed HTTPS requests for an API server and sends them asynchronously through one shared
 * OkHttpClient. The single instance is created when the class loads, and getInstance then
 * overwrites its keys and Context on every call, so the latest caller's values are used by every
 * later request. post fixes the JSON content type, has buildRequest assemble the URL, headers and
 * body, and enqueues the call with the caller's callback wrapped in CallbackWrapper. getInstance
 * must have run before post, because buildRequest reads appKey, channelKey, secretKey and context.
 */
package quaderel;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiClient {
    public String appKey;
    public String channelKey;
    public String secretKey;
    public Context context;
    public OkHttpClient client;
    public static ApiClient instance;
    public static final Object lock = new Object();
    static {
        instance = new ApiClient();
    }

    public ApiClient() {
        try {
            client = new OkHttpClient.Builder().build();
        } catch (Exception e) {
            Log.e("ExampleGameSDK", e.getLocalizedMessage());
        }
    }

    /**
     * Uses double-checked locking under lock. The static block already sets instance, so the
     * synchronized branch only runs if instance is later set back to null. The field assignments
     * happen outside the lock on every call.
     */
    public static ApiClient getInstance(String appKey, String channelKey, String secretKey, Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new ApiClient();
            }
        }
        instance.appKey = appKey;
        instance.channelKey = channelKey;
        instance.secretKey = secretKey;
        instance.context = context;
        return instance;
    }


    public void post(String apiServer, String url, Map<String, String> pathParams, Map<String, String> params,
                     Map<String, String> body, Map<String, String> requestHeader, Callback callback) {
        String contentType = "application/json; charset=UTF-8";
        Request request = buildRequest("POST", apiServer, url, pathParams, params,
                body, contentType, requestHeader);
        Call call = client.newCall(request);
        call.enqueue(new CallbackWrapper(callback));
    }

    public final Request buildRequest(String method, String apiServer, String url, Map<String, String> pathParams
            , Map<String, String> params, Map<String, String> body, String contentType, Map<String, String> requestHeader) {

        // Each [key] placeholder in url is replaced by its value. Keys with empty values are
        // skipped and their placeholder stays. Example: url /user/[id] with id=42 becomes
        // /user/42.
        if (pathParams != null) {
            for (String key : pathParams.keySet()) {
                if (!SdkUtils.isEmpty2(pathParams.get(key))) {
                    url = url.replace("[" + key + "]", pathParams.get(key));
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("https://")
                .append(apiServer) // targeting server
                .append(url);
        if (params != null && params.size() > 0) {
            sb.append("?");
            sb.append(SdkUtils.toQueryString(params)); // map to url path string.
        }
        // A non-null requestHeader map belongs to the caller and is filled in place, so the caller
        // sees all generated headers afterwards.
        if (requestHeader == null) {
            requestHeader = new HashMap<>();
        }
        // Date and X-Timestamp come from the same instant: Date as GMT text, X-Timestamp as
        // milliseconds since the epoch.
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        requestHeader.put("Date", sdf.format(now));
        requestHeader.put("X-Timestamp", String.valueOf(now.getTime()));
        requestHeader.put("X-Nonce", UUID.randomUUID().toString()); // random number.
        requestHeader.put("Apj-Agent", "EXAMPLE-ANDROID-SDK-UA");
        requestHeader.put("Host", apiServer); // self domain
        requestHeader.put("X-Key", appKey); // client assigning appkey.
        requestHeader.put("X-Channel-Key", channelKey);
        requestHeader.put("X-Version", "1");
        requestHeader.put("Content-Type", contentType);
        requestHeader.put("Accept", "application/json; charset=UTF-8");

        String accessToken = SdkPreferences.getAccessToken(context);
        if (!SdkUtils.isEmpty2(accessToken)) {
            requestHeader.put("X-AccessToken", accessToken);
        }

        RequestBody requestBody = null;
        if (null != body && body.size() > 0) {
            requestBody = RequestBody.create(MediaType.parse(contentType), SdkUtils.toJson(body));
        }

        // The map passed to sign holds every header set so far except X-Signature. Its values are
        // still the original strings, not yet re-encoded by the loop below.
        String signature = RequestSigner.sign(secretKey, method, requestHeader, url, params, body);
        requestHeader.put("X-Signature", signature);

        // -- ensure can encode for ISO-8859-1
        for (String key : requestHeader.keySet()) {
            // Each value's UTF-8 bytes are read back as ISO-8859-1, one char per byte, so é (bytes
            // C3 A9) becomes the two chars Ã©. Replacing the value of an existing key is not a
            // structural change, so the keySet loop is not disturbed.
            String val = requestHeader.get(key);
            if (val != null && val.length() > 0) {
                byte[] valueAfterUTF8 = val.getBytes(ApiConstants.UTF8);
                String valueISO8859 = new String(valueAfterUTF8, ApiConstants.ISO_8859_1);
                requestHeader.put(key, valueISO8859);
            }
        }
        // -- end

        Headers headers = Headers.of(requestHeader);
        Request request;
        // Without a body, an empty string body with the same content type is still attached,
        // because OkHttp's builder refuses a null body for POST.
        if (requestBody != null) {
            request = new Request.Builder().method(method, requestBody).url(sb.toString()).headers(headers).build();
        } else {
            request = new Request.Builder().method(method, RequestBody.create(MediaType.parse(contentType), "")).url(sb.toString()).headers(headers).build();
        }
        return request;

    }

}
