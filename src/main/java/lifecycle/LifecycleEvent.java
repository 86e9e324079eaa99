package lifecycle;

/**
 * An event for the game's ActivityListener; code 1 means payment set-up failed.
 */
public class LifecycleEvent {
    public final int code;

    public LifecycleEvent(int code) {
        this.code = code;
    }
}
