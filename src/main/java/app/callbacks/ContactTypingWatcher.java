/*
 * Sets the static contact.count5 to 1 whenever the watched text changes; ChangeCardConfirmListener
 * sends count5 just before secondEdit's text.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.befriend.contact;

public final class ContactTypingWatcher implements TextWatcher {

    public ContactTypingWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Repeated edits keep it at 1; nothing here resets it.
        contact.count5 = 1;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
