/*
 * Success listener for a face-detection task on a chosen photo. With exactly one face, the photo
 * is uploaded. With none or several, the matching message dialog is shown and the static
 * stackPosition counter is advanced. The static userPhoto is then cleared, cardStack.d(true,
 * false) is called and the user_photo_uploaded preference is removed.
 */
package app.callbacks;

import android.net.Uri;

import com.app.befriend.R;
import com.app.befriend.new_card_photo;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class FaceDetectCallback implements OnSuccessListener {
    public final new_card_photo activity;
    public final Uri photoUri;

    public FaceDetectCallback(new_card_photo activity, Uri photoUri) {
        this.activity = activity;
        this.photoUri = photoUri;
    }

    @Override
    public final void onSuccess(Object facesObj) {
        List faces = (List) facesObj;
        new_card_photo activity = this.activity;

        // A list size is never negative, so <= 0 means no face was found.
        if (faces.size() <= 0) {
            if (!activity.isFinishing()) {
                activity.showMessageDialog(activity.getString(R.string.newcard_photo_no_face_cap), activity.getString(R.string.newcard_photo_no_face_add), false);
            }
            // The counter is advanced even when the dialog is skipped because the activity is
            // finishing.
            new_card_photo.stackPosition++;
        } else if (faces.size() > 1) {
            new_card_photo.stackPosition++;
            if (!activity.isFinishing()) {
                activity.showMessageDialog(activity.getString(R.string.newcard_photo_many_faces_cap), activity.getString(R.string.newcard_photo_many_faces_add), false);
            }
        } else {
            // exactly one face: the photo is accepted
            activity.uploadPhoto(photoUri);
            return;
        }

        // Reached only for zero or several faces, because the one-face branch returns early.
        new_card_photo.userPhoto = null;
        activity.cardStack.d(true, false);

        activity.prefsEditor.remove("user_photo_uploaded");
        // The apply call writes the removal in the background without blocking the click thread.
        activity.prefsEditor.apply();
    }
}
