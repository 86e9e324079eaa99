/*
 * Plays vibration descriptions given as JSON arrays through VibrationHelper and reads back what
 * Robolectric's ShadowVibrator recorded: the timing pattern, the repeat index and the per-step
 * amplitudes of the last effect. A single entry gives a one-shot whose length depends on its type.
 * Several entries give a waveform in which every step is followed by a 90 ms step.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.os.vibrator.StepSegment;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VibrationHelperTest {

    /** Reads the segments of the last effect, which ShadowVibrator keeps to its subclasses. */
    private static class Segments extends ShadowVibrator {
        static float[] amplitudes() {
            List<Object> segments = vibrationEffectSegments;
            float[] amplitudes = new float[segments.size()];
            for (int i = 0; i < amplitudes.length; i++) {
                // Every segment is cast to StepSegment, so an effect built from another segment
                // kind would throw ClassCastException here.
                amplitudes[i] = ((StepSegment) segments.get(i)).getAmplitude();
            }
            return amplitudes;
        }
    }

    @Test
    public void playsOneShotsAndWaveformsFromJson() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        VibrationHelper helper = new VibrationHelper(context);

        helper.vibrate(new JSONArray("[{\"type\":4}]"));
        assertArrayEquals(new long[]{1000}, vibrator.getPattern());
        // Type 4 on its own plays for 1000 ms at full amplitude 1.0.
        assertArrayEquals(new float[]{1f}, Segments.amplitudes(), 0f);

        helper.vibrate(new JSONArray("[{\"type\":1}]"));
        // Type 1 on its own gives a 10 ms one-shot.
        assertArrayEquals(new long[]{10}, vibrator.getPattern());

        helper.vibrate(new JSONArray("[{\"type\":4},{\"type\":0,\"milliseconds\":300},{\"type\":2}]"));
        // Inside a waveform, type 4 lasts 500 ms instead of 1000, type 0 takes its 300 ms from the
        // milliseconds key, and type 2 lasts 10 ms. Each is followed by a 90 ms step, giving six
        // entries for three items.
        assertArrayEquals(new long[]{500, 90, 300, 90, 10, 90}, vibrator.getPattern());
        // Amplitudes are fractions of 255: type 4 plays at 1, type 2 at 100/255 (about 0.392), and
        // type 0 and every gap at 0. The tolerance of 0.001 absorbs float rounding.
        assertArrayEquals(new float[]{1f, 0f, 0f, 0f, 100 / 255f, 0f}, Segments.amplitudes(), 0.001f);
        // A repeat index of -1 means the waveform plays once and does not loop.
        assertEquals(-1, vibrator.getRepeat());
    }
}
