/*
 * Failure listener for a Play services Task; it prints the exception's stack trace and takes no
 * other action.
 */
package app.locale;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * R8-merged lambda of the app: the failure listener of new_card_photo's face detection.
 */
public final class LocaleParams implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
    }
}
