/*
 * Checks that PropertyStore values outlive the instance that wrote them. Values set through one
 * store, or through a store that is thrown away at once, are read by a later store. A key never
 * set reads as an empty string, not null.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropertyStoreTest {

    @Test
    public void propertiesOutliveTheStoreThatWroteThem() {
        PropertyStore store = new PropertyStore();
        assertEquals("", store.getProperty("uid"));
        store.setProperty("uid", "42");
        store.setProperty("channel", "play");
        // This store is dropped straight away, so reading fr later shows that writes do not need
        // the instance to stay alive.
        new PropertyStore().setProperty("lang", "fr");
        PropertyStore later = new PropertyStore();
        assertEquals("42", later.getProperty("uid"));
        assertEquals("play", later.getProperty("channel"));
        assertEquals("fr", later.getProperty("lang"));
        assertEquals("", later.getProperty("missing"));
    }
}
