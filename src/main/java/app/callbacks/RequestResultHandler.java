/*
 * Serves as both the Volley success and error listener for requests made from main, and calls
 * loader.stop() on the queue once a reply or error has been handled. Mode 0 reads a chat-send
 * reply: "no_badges" shows the cost alert, a success reply reloads chats with the saved filters,
 * and anything else shows a send error. Other modes read a user-info reply, showing the profile
 * when the text contains "userid" and otherwise a toast for the card's state.
 */
package app.callbacks;

import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.main;

import org.json.JSONException;

/**
 * In onResponse, mode 0 handles the chat-send reply and other modes handle a user info reply.
 * In onErrorResponse, only mode 1 is special, so mode 0 errors show the add-friend-feed dialog.
 */
public final class RequestResultHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    public final main main;
    public final com.android.volley.RequestQueue loader;
    @Override
    public final void onResponse(Object o1) {
        switch (mode) {
            case 0: {
                String result = (String) o1;
                main a = main;
                // loader.stop() runs on every reply path, before the result is examined.
                loader.stop();
                // The reply is lowercased and trimmed first, so "NO_BADGES" also matches. It is
                // tested before success, so a reply containing both is treated as no badges.
                if (result.toLowerCase().trim().contains("no_badges")) {
                    if (!a.isFinishing()) {
                        String title = a.getString(R.string.notification);
                        String text = a.getString(R.string.chat_cap_no_badges) + " " + com.app.befriend.main.chatMessCost + " " + a.getString(R.string.badges_caption_) + ".";
                        a.showAlertDialog(title, text);
                    }
                } else if (androidx.fragment.app.RequestHelpers.replyContains(result, "success")) {
                    // Chats are reloaded with the stored filters, where each missing int defaults
                    // to 0 and each missing text defaults to "".
                    a.requestChats(a.prefs.getInt("filter_country", 0), a.prefs.getInt("filter_city", 0), a.prefs.getInt("filter_age", 0), a.prefs.getInt("filter_gender", 0), a.prefs.getInt("filter_orientation", 0), a.prefs.getInt("filter_goal", 0), a.prefs.getString("filter_interests", ""), a.prefs.getString("filter_name", ""));
                } else {
                    String title = a.getString(R.string.notification);
                    String text = a.getString(R.string.error_send_chat);
                    a.showMessageDialog(title, text, 0);
                }
                break;
            }

            default: {
                String result = (String) o1;
                main a = main;
                loader.stop();
                // Because of lowercasing, "userId" in the reply also counts as a user record.
                if (!result.toLowerCase().trim().contains("userid")) {
                    // The state checks run in order (inactive, blocked, hidden), and the first
                    // match picks the toast; a reply matching none gets the unavailable toast.
                    if (androidx.fragment.app.RequestHelpers.replyContains(result, "card_inactive")) {
                        Toast.makeText(a.getApplicationContext(), a.getString(R.string.card_inactive), Toast.LENGTH_SHORT).show();
                    } else if (androidx.fragment.app.RequestHelpers.replyContains(result, "card_blocked")) {
                        Toast.makeText(a.getApplicationContext(), a.getString(R.string.card_blocked), Toast.LENGTH_SHORT).show();
                    } else if (androidx.fragment.app.RequestHelpers.replyContains(result, "card_hidden")) {
                        Toast.makeText(a.getApplicationContext(), a.getString(R.string.card_hidden), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(a.getApplicationContext(), a.getString(R.string.card_unavaliable), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        a.showUserInfo(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(a.getApplicationContext(), a.getString(R.string.card_unavaliable), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError errorInfo) {
        switch (mode) {
            case 1: {
                main a = main;
                // The mode 1 error shows the error without checking whether the activity is
                // finishing.
                a.showError();
                loader.stop();
                break;
            }

            default: {
                main a = main;
                // The dialog is skipped once the activity is finishing, but loader.stop() still runs.
                if (!a.isFinishing()) {
                    a.showMessageDialog(a.getString(R.string.notification), a.getString(R.string.error_add_friend_feed), 0);
                }
                loader.stop();
                break;
            }
        }
    }
    public final int mode;

    /**
     * The second argument is the RequestQueue stored as loader, not a list adapter.
     */
    public RequestResultHandler(main activity, com.android.volley.RequestQueue adapter, int mode) {
        this.mode = mode;
        main = activity;
        loader = adapter;
    }
}
