/*
 * Runs on its own thread, appending each map entry as a query parameter to a fixed base URL and
 * handing the result to RequestSender.
 */
package analytics;

import android.net.Uri;

import java.util.Map;

final class BeaconTask extends Thread {

    final Map params;

    @Override
    public final void run() {

        Uri.Builder builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();

        for (Object o : params.keySet()) {
            // Keys and values are cast to String, so the map must hold only strings.
            String key = (String) o;
            String value = (String) params.get(key);
            builder.appendQueryParameter(key, value);
        }

        RequestSender.send(builder.build().toString());

    }

    BeaconTask(Map map) {
        params = map;
    }
}
