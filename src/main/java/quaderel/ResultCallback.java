package quaderel;

/**
 * Receives the JSON text of an SDK call's result.
 */
public interface ResultCallback {
    void onResult(String response);
}
