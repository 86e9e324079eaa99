package analytics;

import okhttp3.Request;
import okhttp3.Response;

import quaderel.ApiClient;
import quaderel.LoggerHolder;

/**
 * Sends a GET for the given URL through the SDK's shared OkHttp client and drops the reply.
 */
public class RequestSender {

    public static void send(String url) {
        try (Response response = ApiClient.instance.client.newCall(new Request.Builder().url(url).build()).execute()) {
            LoggerHolder.getLogger().debug("beacon %s answered %d", url, response.code());
        } catch (Exception e) {
            LoggerHolder.getLogger().error("beacon %s failed: %s", url, e.getMessage());
        }
    }
}
