package listener;

import lifecycle.LifecycleEvent;

/**
 * The game's listener for payment set-up, handed to GameSdk.initPayment.
 */
public interface ActivityListener {
    void onEvent(LifecycleEvent event);
}
