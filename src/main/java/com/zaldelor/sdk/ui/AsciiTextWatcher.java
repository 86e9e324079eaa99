/*
 * Enforces printable ASCII input by checking only the final character after each edit and deleting
 * it when it falls outside that range.
 */
package com.zaldelor.sdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class AsciiTextWatcher implements TextWatcher {
    public AsciiTextWatcher() {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Drops the last typed character unless it is a printable ASCII character.
    public final void afterTextChanged(Editable s) {
        // Any exception during the check is swallowed and the text is left as it is.
        try {
            String inputStr = s.toString();
            if (inputStr.length() > 0) {
                char[] input = s.toString().substring(s.length() - 1, s.length()).toCharArray();
                // Keeps codes 33 through 126, so typing "ab " removes the space (32); characters
                // inside pasted text are never checked.
                if (input[0] < 33 || input[0] > 126) {
                    s.delete(inputStr.length() - 1, inputStr.length());
                }
            }
        } catch (Exception ignored) {
        }

    }
}
