/*
 * Builds a Volley POST that sends action "adm_delete_chat" for one target, identified by an id, a
 * user id and a photo. The credentials come from the main activity's preferences and are added
 * only when their keys exist. The remaining profile fields are sent with fixed zero or empty
 * values. Responses go to ResultHandler2 and errors to ServerResponseHandler2.
 */
package app.callbacks;

import com.app.befriend.main;

import java.util.HashMap;
import java.util.Map;

public final class DeleteChatRequest extends com.android.volley.toolbox.StringRequest {
    public final main activity;
    public final String targetId;
    public final String targetUserId;
    public final String targetPhoto;

    public DeleteChatRequest(main activity, String url, ResultHandler2 listener, ServerResponseHandler2 errorListener, String targetId, String targetUserId, String targetPhoto) {
        // Volley method 1 is POST, which carries getParams as a form body.
        super(1, url, listener, errorListener);
        this.activity = activity;
        this.targetId = targetId;
        this.targetUserId = targetUserId;
        this.targetPhoto = targetPhoto;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "adm_delete_chat");
        main activity = this.activity;
        if (activity.prefs.contains("user_email")) params.put("email", activity.prefs.getString("user_email", ""));
        if (activity.prefs.contains("app_userid")) params.put("userid", activity.prefs.getString("app_userid", ""));
        if (activity.prefs.contains("app_userhash")) params.put("userhash", activity.prefs.getString("app_userhash", ""));
        params.put("target_id", targetId);
        params.put("target_userid", targetUserId);
        params.put("target_photo", targetPhoto);
        // These fields are always sent as "0" or as empty strings, whatever the target is.
        params.put("gender", String.valueOf(0));
        params.put("orientation", String.valueOf(0));
        params.put("orientation_disp", "");
        params.put("goal", String.valueOf(0));
        params.put("goal_disp", "");
        params.put("need", String.valueOf(0));
        params.put("need_disp", "");
        params.put("block_reason", "");
        return params;
    }
}
