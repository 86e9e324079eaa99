/*
 * Checks the logger from LoggerHolder through what ShadowLog records under the SDK's tag: the
 * level filter, the second setLevel flag, a format whose arguments don't fit, and the locked flag.
 * Setting LoggerHolder.logger to null first makes getLogger build a fresh logger, and clearing it
 * at the end leaves none for later tests.
 */
package quaderel;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLoggerTest {

    @Test
    public void logsByLevelUnlessMutedOrLocked() {
        LoggerHolder.logger = null;
        Logger logger = LoggerHolder.getLogger();
        logger.debug("debug %d", 1);
        logger.info("info %d", 2);
        logger.setLevel(LogLevel.DEBUG, true);
        logger.debug("debug %d", 3);
        logger.error("error %d", 4);
        logger.warn("warn %d", 5);
        logger.setLevel(LogLevel.ERROR, false);
        logger.warn("warn %d", 6);
        // %d cannot format a String, so an error line is logged naming the pattern and the
        // arguments instead.
        logger.error("error %d", "seven");
        // While locked, the following setLevel(DEBUG, false) does not lower the ERROR level, so
        // info 8 is dropped.
        LoggerHolder.logger.locked = true;
        logger.setLevel(LogLevel.DEBUG, false);
        logger.info("info %d", 8);
        LoggerHolder.logger = null;

        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZaldeLorGameSDK")) {
            // Only this test's messages: OkHttp threads of other tests may still log.
            if (item.msg.matches("(debug|info|warn|error) \\d|Error format.*")) {
                // item.type is the Android log priority: 4 for info, 5 for warn and 6 for error.
                lines.add(item.type + " " + item.msg);
            }
        }
        assertEquals(Arrays.asList("4 info 2", "5 warn 5",
                "6 Error format log message: error %d, with params: [seven]"), lines);
    }
}
