/*
 * Shows the help image while the chat input is empty and hides it once any text appears; only
 * onTextChanged does anything.
 */
package com.app.befriend;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

public final class ChatInputWatcher implements TextWatcher
{
    public final ImageView helpImage;

    public ChatInputWatcher(ImageView dig)
    {
        helpImage = dig;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        int max_length = s.length();
        // INVISIBLE keeps the image's layout space, so nearby views do not shift when it toggles.
        helpImage.setVisibility((max_length == 0) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
