/*
 * Single-instance Executor that posts each command to the main looper's queue, so the command runs
 * later on the UI thread, never inline.
 */
package util.concurrent;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum  MainThreadExecutor implements Executor {

    INSTANCE;

    @SuppressLint("ThreadPoolCreation")
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        mainHandler.post(command);
    }
}
