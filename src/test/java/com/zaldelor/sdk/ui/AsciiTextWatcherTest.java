/*
 * Appends characters one at a time to an EditText watched by AsciiTextWatcher and checks which
 * ones stay.
 */
package com.zaldelor.sdk.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsciiTextWatcherTest {

    @Test
    public void dropsATypedCharacterOutsidePrintableAscii() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new AsciiTextWatcher());
        field.append(" ");
        field.append("a");
        field.append("é");
        field.append("~");
        field.append("\t");
        field.append(" ");
        // Of six appends only a and ~ remain. Both spaces, é and the tab are removed, so the space
        // counts as outside the accepted range while ~ is inside it.
        assertEquals("a~", field.getText().toString());
    }
}
