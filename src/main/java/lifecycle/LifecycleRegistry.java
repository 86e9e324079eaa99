package lifecycle;

import java.util.ArrayList;
import java.util.List;

import gamesdk.GameSdk;

/**
 * Holds the SDK instances that initPayment registers, and hands each dispatched event to the
 * latest ActivityListener of every one of them.
 */
public class LifecycleRegistry {
    private static final LifecycleRegistry instance = new LifecycleRegistry();
    private final List<GameSdk> registered = new ArrayList<>();

    public static LifecycleRegistry getInstance() {
        return instance;
    }

    public synchronized void register(GameSdk sdk) {
        if (!registered.contains(sdk)) {
            registered.add(sdk);
        }
    }

    public synchronized void dispatch(LifecycleEvent event) {
        for (GameSdk sdk : registered) {
            if (sdk.callback != null) {
                sdk.callback.onEvent(event);
            }
        }
    }
}
