/*
 * Wraps an InputConnection so that content committed by an input method goes first to a
 * ResultDispatcher listener and reaches the wrapped connection only when the listener does not
 * consume it.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {

    public final InputConnectionCompat.OnCommitContentListener callback;

    public ContentCommitConnection(InputConnection ic, ResultDispatcher callback) {
        // The wrapped connection is passed as non-mutable, so the target set here is kept for the
        // life of this wrapper.
        super(ic, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags,
                                       Bundle opts) {
        // Wrapping happens only on API 25 and later with a non-null info; otherwise the listener
        // receives null.
        InputContentInfoCompat inputContentInfoCompat =
                inputContentInfo == null || Build.VERSION.SDK_INT < 25
                        ? null
                        : InputContentInfoCompat.wrap(inputContentInfo);
        // A true result means the listener consumed the content; false falls through to the
        // wrapped connection.
        if (((ResultDispatcher) callback).onCommitContent(inputContentInfoCompat, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
