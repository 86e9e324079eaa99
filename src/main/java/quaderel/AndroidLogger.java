/*
 * Writes SDK log messages to the Android system log under one fixed tag, filtering each call by
 * the configured level. A message is formatted with SdkUtils.format only if its Android priority
 * is at or above the level's priority. If formatting throws, the raw format string and parameters
 * are logged at error priority instead. setLevel replaces the level and mute flag together unless
 * locked is set.
 */
package quaderel;

import android.util.Log;

import java.util.Arrays;

public class AndroidLogger implements Logger {

    private static final String TAG = "ZaldeLorGameSDK";

    /**
     * Compared with the android.util.Log priority constants: a level whose priority is 4 passes
     * info (4), warn (5) and error (6) but drops debug (3).
     */
    public LogLevel level;
    public boolean muted = false;
    public boolean locked = false;

    /**
     * Starts at INFO, unmuted; locked is still false at this point, so this call takes effect.
     */
    public AndroidLogger() {
        setLevel(LogLevel.INFO, false);
    }

    @Override
    public void warn(String format, Object... params) {

        if (level.priority <= Log.WARN) {
            try {
                Log.w(TAG, SdkUtils.format(format, params));
            } catch (Exception e) {
                Log.e(TAG, SdkUtils.format("Error format log message: %s, with params: %s", format, Arrays.toString(params)));
            }
        }
    }

    @Override
    public void error(String format, Object... params) {
        if (muted) return;
        if (level.priority <= Log.ERROR) {
            try {
                Log.e(TAG, SdkUtils.format(format, params));
            } catch (Exception e) {
                Log.e(TAG, SdkUtils.format("Error format log message: %s, with params: %s", format, Arrays.toString(params)));
            }
        }
    }

    @Override
    public void debug(String format, Object... params) {
        if (muted) return;
        if (level.priority <= Log.DEBUG) {
            try {
                Log.d(TAG, SdkUtils.format(format, params));

            } catch (Exception e) {
                Log.e(TAG, SdkUtils.format("Error format log message: %s, with params: %s", format, Arrays.toString(params)));
            }
        }
    }

    @Override
    public void info(String format, Object... params) {
        if (muted) return;
        if (level.priority <= Log.INFO) {
            try {
                Log.i(TAG, SdkUtils.format(format, params));

            } catch (Exception e) {
                Log.e(TAG, SdkUtils.format("Error format log message: %s, with params: %s", format, Arrays.toString(params)));
            }
        }
    }

    @Override
    public void setLevel(LogLevel level, boolean muted) {
        if (locked) return;

        this.level = level;
        this.muted = muted;
    }
}
