/*
 * Wraps an OkHttp Callback and passes each response and failure on to it unchanged; ApiClient.post
 * wraps the caller's callback in one of these.
 */
package quaderel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CallbackWrapper implements Callback {
    public final Callback callback;

    public CallbackWrapper(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        callback.onResponse(call, response);
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        callback.onFailure(call, exception);
    }
}
