/*
 * Processes replies to main's server requests. The same instance serves as Volley's success and
 * error listener. It casts each reply to a String and either hands it to a main method or reads it
 * into main's preferences and views. The status poll compares server counters with values stored
 * in prefs and, when they change, requests a new feed or chats through main using the filter saved
 * by the filter screen. The queue passed in is stopped once the reply is handled.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.main;
import com.app.befriend.welcome;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response callback for main, where type selects the handling: 0 chats, 1 status poll, 2 cards,
 * and any other value the friends-feed add result. dialog.stop() is reached on every path, including
 * the error callback.
 */
public final class ServerResponseHandler2 implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    /**
     * Read only by onResponse; onErrorResponse handles every type the same way.
     */
    public final int type;
    public final main activity;
    /**
     * Despite its name this is a Volley RequestQueue, and stop() halts its dispatching.
     */
    public final com.android.volley.RequestQueue dialog;

    public ServerResponseHandler2(main activity, com.android.volley.RequestQueue dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object result) {
        switch (type) {
            case 0: {
                String response = (String) result;
                try {
                    // JSON failures are only logged here, and dialog.stop() still runs afterwards.
                    activity.applyChats(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.stop();
                return;
            }

            case 1: {
                String response = (String) result;
                // On this path the queue is stopped before the reply is read, so parsing failures
                // below cannot leave it running.
                dialog.stop();
                // The reply is lowercased and trimmed before the success test, and a reply without
                // it changes nothing.
                if (response.toLowerCase().trim().contains("success")) {
                    // A block reply drops time_login_start and sends the user to welcome, skipping
                    // every other field.
                    if (androidx.fragment.app.RequestHelpers.replyContains(response, "block")) {
                        activity.prefsEditor.remove("time_login_start");
                        activity.prefsEditor.apply();
                        if (!activity.isFinishing()) {
                            activity.startActivity(new Intent(activity, welcome.class).addFlags(67108864).addFlags(268435456));
                        }
                    } else {
                        // Bonus flags are only set on this path; nothing here clears them.
                        if (androidx.fragment.app.RequestHelpers.replyContains(response, "bonus_viewcards")) {
                            activity.prefsEditor.putBoolean("bonus_viewcards_dialog", true);
                            activity.prefsEditor.apply();
                        }
                        if (androidx.fragment.app.RequestHelpers.replyContains(response, "bonus_rateapp")) {
                            activity.prefsEditor.putBoolean("bonus_rateapp_dialog", true);
                            activity.prefsEditor.apply();
                        }
                        // add_card, have_card and full_access mirror the reply. A present word
                        // sets the flag and an absent one removes it, so a withdrawn right is
                        // cleared on the next poll.
                        if (androidx.fragment.app.RequestHelpers.replyContains(response, "add_card")) {
                            activity.prefsEditor.putBoolean("user_add_card", true);
                        } else {
                            activity.prefsEditor.remove("user_add_card");
                        }
                        if (androidx.fragment.app.RequestHelpers.replyContains(response, "have_card")) {
                            activity.prefsEditor.putBoolean("user_have_card", true);
                        } else {
                            activity.prefsEditor.remove("user_have_card");
                        }
                        if (androidx.fragment.app.RequestHelpers.replyContains(response, "full_access")) {
                            activity.prefsEditor.putBoolean("user_full_access", true);
                        } else {
                            activity.prefsEditor.remove("user_full_access");
                        }
                        // Written before the JSON parse, so these flags persist even when the
                        // parsing below fails.
                        activity.prefsEditor.apply();
                        try {
                            JSONObject myJson = new JSONObject(response);
                            // A missing key makes get throw JSONException, which the catch logs;
                            // the remaining view updates and reloads are then skipped.
                            int new_messs = Integer.parseInt(myJson.get("new_mess_count").toString().trim());
                            int new_events = Integer.parseInt(myJson.get("new_events_count").toString().trim());
                            // The badge shows the sum: 2 new messages and 3 new events display 5.
                            // A sum of 0 hides the badge and empties its text.
                            int alarms_count = new_messs + new_events;
                            if (alarms_count > 0) {
                                activity.chatBackImage.setVisibility(View.VISIBLE);
                                activity.alarmsCountText.setVisibility(View.VISIBLE);
                                activity.alarmsCountText.setText(String.valueOf(alarms_count));
                            } else {
                                activity.chatBackImage.setVisibility(View.INVISIBLE);
                                activity.alarmsCountText.setVisibility(View.INVISIBLE);
                                activity.alarmsCountText.setText("");
                            }
                            // Each tab icon turns red on its own count, independent of the badge
                            // sum.
                            if (new_messs > 0) {
                                activity.dialogsItem.icon.setImageResource(R.drawable.icon_mess_red);
                            } else {
                                activity.dialogsItem.icon.setImageResource(R.drawable.icon_mess);
                            }
                            if (new_events > 0) {
                                activity.eventsItem.icon.setImageResource(R.drawable.icon_events_red);
                            } else {
                                activity.eventsItem.icon.setImageResource(R.drawable.icon_events);
                            }
                            int last_card_id = Integer.parseInt(myJson.get("last_card_id").toString().trim());
                            int online_feed_cnt = Integer.parseInt(myJson.get("online_feed_cnt").toString().trim());
                            // Cards reload when either stored counter differs from the server's. A
                            // key removed by the filter screen reads as 0, so any nonzero server
                            // value, say online_feed_cnt 12, forces a reload.
                            boolean reload_cards = (activity.prefs.getInt("last_card_id", 0) != last_card_id);
                            if (activity.prefs.getInt("online_feed_cnt", 0) != online_feed_cnt) {
                                reload_cards = true;
                            }
                            if (reload_cards) {
                                int country = activity.prefs.getInt("filter_country", 0);
                                int region = activity.prefs.getInt("filter_city", 0);
                                int age = activity.prefs.getInt("filter_age", 0);
                                int gender = activity.prefs.getInt("filter_gender", 0);
                                int orientation = activity.prefs.getInt("filter_orientation", 0);
                                int goal = activity.prefs.getInt("filter_goal", 0);
                                String interests = activity.prefs.getString("filter_interests", "");
                                String first_name = activity.prefs.getString("filter_name", "");
                                // The request uses the saved filter, with 0 or an empty string for
                                // any cleared field.
                                activity.requestFriendsFeed(country, region, age, gender, orientation, goal, interests, first_name);
                                // The new counters are stored only when a reload is issued, so the
                                // next poll with equal values does nothing.
                                activity.prefsEditor.putInt("last_card_id", last_card_id);
                                activity.prefsEditor.putInt("online_feed_cnt", online_feed_cnt);
                                activity.prefsEditor.apply();
                            }
                            int last_chat_id = Integer.parseInt(myJson.get("last_chat_id").toString().trim());
                            // Chats follow the same rule, with last_chat_id alone as the trigger.
                            boolean reload_chats = activity.prefs.getInt("last_chat_id", 0) != last_chat_id;
                            if (reload_chats) {
                                int country = activity.prefs.getInt("filter_country", 0);
                                int region = activity.prefs.getInt("filter_city", 0);
                                int age = activity.prefs.getInt("filter_age", 0);
                                int gender = activity.prefs.getInt("filter_gender", 0);
                                int orientation = activity.prefs.getInt("filter_orientation", 0);
                                int goal = activity.prefs.getInt("filter_goal", 0);
                                String interests = activity.prefs.getString("filter_interests", "");
                                String first_name = activity.prefs.getString("filter_name", "");
                                activity.requestChats(country, region, age, gender, orientation, goal, interests, first_name);
                                activity.prefsEditor.putInt("last_chat_id", last_chat_id);
                                activity.prefsEditor.apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;

            }

            case 2: {
                String response = (String) result;
                try {
                    // A card parse failure is logged and also shown to the user through showError,
                    // unlike a failure in chats.
                    activity.applyCards(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showError();
                }
                dialog.stop();
                return;
            }

            default: {
                String response = (String) result;
                dialog.stop();
                // no_badges is tested first, so a reply containing both it and success is treated
                // as a lack of badges.
                if (response.toLowerCase().trim().contains("no_badges")) {
                    if (!activity.isFinishing()) {
                        String alert_friends_cap = activity.getString(R.string.notification);
                        // Built as friends_feed_no_badges, a space, main.friendsFeedCost, a space,
                        // badges_caption_ and a period.
                        String alert_friends_text = activity.getString(R.string.friends_feed_no_badges) + " " + main.friendsFeedCost + " " + activity.getString(R.string.badges_caption_) + ".";
                        activity.showAlertDialog(alert_friends_cap, alert_friends_text);
                    }
                } else if (androidx.fragment.app.RequestHelpers.replyContains(response, "success")) {
                    // After a successful add, the friends feed is requested again with the saved
                    // filter.
                    int country = activity.prefs.getInt("filter_country", 0);
                    int region = activity.prefs.getInt("filter_city", 0);
                    int age = activity.prefs.getInt("filter_age", 0);
                    int gender = activity.prefs.getInt("filter_gender", 0);
                    int orientation = activity.prefs.getInt("filter_orientation", 0);
                    int goal = activity.prefs.getInt("filter_goal", 0);
                    String interests = activity.prefs.getString("filter_interests", "");
                    String first_name = activity.prefs.getString("filter_name", "");
                    activity.requestFriendsFeed(country, region, age, gender, orientation, goal, interests, first_name);
                } else {
                    // Any other reply shows the add-to-feed error message.
                    activity.showMessageDialog(activity.getString(R.string.notification), activity.getString(R.string.error_add_friend_feed), 0);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The error text is appended on a new line after adm_fail, and the queue is then stopped
        // as in onResponse.
        Toast.makeText(activity, activity.getString(R.string.adm_fail) + "\n" + error.toString(), Toast.LENGTH_LONG).show();
        dialog.stop();
    }
}
