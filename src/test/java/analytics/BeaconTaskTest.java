/*
 * Checks that BeaconReporter sends its parameter map to /pagead/gen_204 as a GET query. A fixed id
 * pair comes first, followed by the map's entries in insertion order.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import support.SdkTestCase;

public class BeaconTaskTest extends SdkTestCase {

    @Test
    public void reporterSendsTheParamsAsAGetBeacon() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("event", "sdk init");
        params.put("app", "test-app");
        new BeaconReporter().report(params);
        // The test polls instead of asserting at once, because nothing here proves the request is
        // sent before report returns.
        waitFor(() -> server.lastRequest("/pagead/gen_204") != null);
        RecordedRequest request = server.lastRequest("/pagead/gen_204");
        HttpUrl url = request.getRequestUrl();
        assertEquals("GET", request.getMethod());
        // LinkedHashMap keeps event before app, so the query order is fixed. The space in "sdk
        // init" arrives as %20.
        assertEquals("id=gmob-apps&event=sdk%20init&app=test-app", url.encodedQuery());
    }
}
