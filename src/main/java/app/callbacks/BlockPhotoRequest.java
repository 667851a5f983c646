/*
 * Builds a Volley POST request for the 'adm_block_opt_photo' action on one numbered photo of a
 * target user. The constructor only stores its inputs. getParams assembles the form body when
 * Volley sends the request, adding the stored email, user id and hash from the photo_full_screen
 * preferences.
 */
package app.callbacks;

import com.app.befriend.photo_full_screen;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class BlockPhotoRequest extends StringRequest {
    public final String targetUserId;
    public final photo_full_screen photoScreen;
    public final int photoNum;

    public BlockPhotoRequest(photo_full_screen photoScreen, String url, ResultHandler2 listener, DispatchCallback errorListener, String targetUserId, int photoNum) {
        super(1, url, listener, errorListener);
        this.photoScreen = photoScreen;
        this.targetUserId = targetUserId;
        this.photoNum = photoNum;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = androidx.fragment.app.RequestHelpers.paramsOf("action", "adm_block_opt_photo");
        photo_full_screen photoScreen = this.photoScreen;
        // Each credential is copied only if its key exists, so a missing preference leaves that
        // parameter out instead of sending the empty default.
        if (photoScreen.prefs.contains("user_email")) {
            hashMap.put("email", photoScreen.prefs.getString("user_email", ""));
        }
        if (photoScreen.prefs.contains("app_userid")) {
            hashMap.put("userid", photoScreen.prefs.getString("app_userid", ""));
        }
        if (photoScreen.prefs.contains("app_userhash")) {
            hashMap.put("userhash", photoScreen.prefs.getString("app_userhash", ""));
        }
        hashMap.put("target_userid", this.targetUserId);
        // photo_num is sent as decimal text, so photo 3 becomes "3".
        hashMap.put("photo_num", String.valueOf(this.photoNum));
        return hashMap;
    }
}
