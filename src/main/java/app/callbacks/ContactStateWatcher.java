/*
 * Sets the static contact.count4 to 1 on every text change; ChangeCardConfirmListener sends count4
 * alongside firstEdit's text.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.befriend.contact;

public final class ContactStateWatcher implements TextWatcher {

    public ContactStateWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Repeated edits keep it at 1; nothing here resets it.
        contact.count4 = 1;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
