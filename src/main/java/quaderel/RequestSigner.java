/*
 * Builds a canonical text from an HTTP request's parts and signs it with HMAC-SHA256 through
 * SdkUtils.hmacSha256. buildSignatureBase also adds an X-Signature-Headers entry to the caller's
 * header map, so signing changes that map as a side effect.
 */
package quaderel;

import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {

    public static String buildSignatureBase(String method, Map<String, String> header, String path, Map<String, String> params, Map<String, String> body) {
        StringBuilder builder = new StringBuilder();
        builder.append(method)
                .append("&");
        if (header.get("Accept") != null) {
            builder.append(header.get("Accept"));
        }
        builder.append("&");
        // Only headers starting with X- are signed, sorted by name. X-Signature-Headers lists the
        // same names in the header map's own iteration order.
        TreeMap<String, String> sortedMap = new TreeMap<>();
        StringBuilder headerKeys = new StringBuilder();
        int i = 0;
        for (Map.Entry<String, String> entry : header.entrySet()) {
            if (entry.getKey().startsWith("X-")) {
                if (i != 0) {
                    headerKeys.append(",");
                }
                i++;
                headerKeys.append(entry.getKey());
                sortedMap.put(entry.getKey(), entry.getValue());
            }
        }
        // This key itself starts with X-, so signing the same map twice includes it in the second
        // base.
        header.put("X-Signature-Headers", headerKeys.toString());
        StringBuilder headersBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            headersBuilder.append(entry.getKey()).append(":").append(entry.getValue()).append("&");
        }
        String queryString = SdkUtils.toQueryString(params);
        String jsonString = SdkUtils.toBase64Json(body);
        builder.append(headersBuilder.toString());
        // Example: POST, Accept application/json, X-A=1, path /p, and empty params and body give
        // POST&application/json&X-A:1&/p&&.
        builder.append(path + "&" + queryString + "&" + jsonString);
        return builder.toString();
    }

    /**
     * Signs the request with HMAC-SHA256.
     *
     * @param signingKey sign-key
     * @return the signature
     */
    public static String sign(String signingKey, String method, Map<String, String> header, String path, Map<String, String> params, Map<String, String> body) {
        try {
            String sigBase = buildSignatureBase(method, header, path, params, body);
            return SdkUtils.hmacSha256(sigBase, signingKey);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
