/*
 * Keeps account input free of spaces while the user types or pastes.
 */
package app.common;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

/**
 * Drops every space typed into an account field of the given screen.
 */
public class AccountTextWatcher implements TextWatcher {
    public AccountTextWatcher(Fragment fragment) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Walking from the end keeps earlier indexes valid after a delete: in "a b " index 3 goes
        // first, then index 1, leaving "ab".
        for (int i = s.length() - 1; i >= 0; i--) {
            if (s.charAt(i) == ' ') {
                s.delete(i, i + 1);
            }
        }
    }
}
