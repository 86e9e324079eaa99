package quaderel;

/**
 * Log levels with their android.util.Log priorities.
 */
public enum LogLevel {
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
