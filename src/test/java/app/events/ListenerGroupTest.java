/*
 * Checks that a new ListenerGroup forwards to its default listener: an empty Token is not
 * consumed, and describe gives that listener's name.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ListenerGroupTest {

    @Test
    public void groupForwardsToItsDefaultListener() {
        ListenerGroup group = new ListenerGroup();
        assertFalse(group.dispatchEvent(new Listener.Token() {
        }));
        assertEquals("DefaultListener", group.describe());
    }
}
