/*
 * Logging contract: printf-style warn, error, debug and info calls plus a combined level-and-mute
 * setter.
 */
package quaderel;

public interface Logger {

    void warn(String format, Object... params);

    void error(String format, Object... params);

    void debug(String format, Object... params);

    void info(String format, Object... params);

    void setLevel(LogLevel level, boolean muted);
}
