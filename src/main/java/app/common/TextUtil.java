/*
 * Reads an EditText's current content as a String.
 */
package app.common;

import android.widget.EditText;

public class TextUtil {

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }
}
