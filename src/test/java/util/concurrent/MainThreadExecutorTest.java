/*
 * Checks that MainThreadExecutor.INSTANCE queues commands on the Robolectric main looper instead
 * of running them at once. Commands sent from a worker thread and from the test thread stay
 * pending until the looper idles, then run in the order they were sent, on the main looper.
 */
package util.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainThreadExecutorTest {

    @Test
    public void commandsRunLaterOnTheMainThreadInOrder() throws InterruptedException {
        List<String> ran = new ArrayList<>();
        Thread worker = new Thread(() -> MainThreadExecutor.INSTANCE.execute(() -> ran.add("worker")));
        worker.start();
        // The join makes sure the worker's command is queued before the test thread's own.
        worker.join();
        MainThreadExecutor.INSTANCE.execute(() -> ran.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "other"));
        assertTrue(ran.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("worker", "main"), ran);
    }
}
