/*
 * Routes clicks from several screens through one listener. The type field picks the handler, and
 * target and payload are cast to the types that handler expects. Type 0 passes an intent to the
 * events adapter's outer screen, 1 saves or clears the filter screen's choices, 2 opens the app
 * store from main, 3 marks the shp_process screen finished, and any other value completes the
 * tutorial. A type paired with the wrong target or payload throws ClassCastException on click.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.app.befriend.R;
import com.app.befriend.events;
import com.app.befriend.filter;
import com.app.befriend.main;
import com.app.befriend.shp_process;
import com.app.befriend.tutorial;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; it selects the switch branch in onClick and so decides what target
     * and payload must be.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public ActionClickListener(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                events.EventAdapter adapter = (events.EventAdapter) target;
                Intent intent = (Intent) payload;
                // The intent goes to startIfOnline on the adapter's outer screen, and whether it
                // launches is decided there.
                adapter.outer.startIfOnline(intent);
                return;
            }
            case 1: {
                filter filterScreen = (filter) target;
                Button button = (Button) payload;
                // Disabled first so a second tap cannot write the preferences again while the
                // screen finishes.
                button.setEnabled(false);
                // When cleared is set, every filter id, its display text, interests and name are
                // removed. Later reads then fall back to their defaults: 0 or an empty string, as
                // in ServerResponseHandler2's status poll.
                if (filterScreen.cleared) {
                    filterScreen.prefsEditor.remove("filter_country");
                    filterScreen.prefsEditor.remove("filter_city");
                    filterScreen.prefsEditor.remove("filter_age");
                    filterScreen.prefsEditor.remove("filter_gender");
                    filterScreen.prefsEditor.remove("filter_goal");
                    filterScreen.prefsEditor.remove("filter_orientation");
                    filterScreen.prefsEditor.remove("filter_country_display");
                    filterScreen.prefsEditor.remove("filter_city_display");
                    filterScreen.prefsEditor.remove("filter_age_display");
                    filterScreen.prefsEditor.remove("filter_gender_display");
                    filterScreen.prefsEditor.remove("filter_orientation_display");
                    filterScreen.prefsEditor.remove("filter_goal_display");
                    filterScreen.prefsEditor.remove("filter_interests");
                    filterScreen.prefsEditor.remove("filter_name");
                } else {
                    // Each filter is stored twice: the id under the plain key, read back for feed
                    // and chat requests, and the trimmed visible text under the _display key.
                    filterScreen.prefsEditor.putInt("filter_country", filterScreen.countryId);
                    filterScreen.prefsEditor.putInt("filter_city", filterScreen.cityId);
                    filterScreen.prefsEditor.putInt("filter_age", filterScreen.ageId);
                    filterScreen.prefsEditor.putInt("filter_gender", filterScreen.genderId);
                    filterScreen.prefsEditor.putInt("filter_goal", filterScreen.goalId);
                    filterScreen.prefsEditor.putInt("filter_orientation", filterScreen.orientationId);
                    filterScreen.prefsEditor.putString("filter_country_display", filterScreen.countryText.getText().toString().trim());
                    filterScreen.prefsEditor.putString("filter_city_display", filterScreen.cityText.getText().toString().trim());
                    filterScreen.prefsEditor.putString("filter_age_display", filterScreen.ageText.getText().toString().trim());
                    filterScreen.prefsEditor.putString("filter_gender_display", filterScreen.genderText.getText().toString().trim());
                    filterScreen.prefsEditor.putString("filter_orientation_display", filterScreen.orientationText.getText().toString().trim());
                    filterScreen.prefsEditor.putString("filter_goal_display", filterScreen.goalText.getText().toString().trim());
                    filterScreen.prefsEditor.putString("filter_interests", filterScreen.interestsEdit.getText().toString().trim());
                    filterScreen.prefsEditor.putString("filter_name", filterScreen.nameEdit.getText().toString().trim());
                }
                // Setting reload_cards and dropping last_card_id, online_feed_cnt and last_chat_id
                // makes those values read as 0 in main's status poll. A nonzero server value, say
                // last_card_id 57, then differs and triggers new feed and chat requests with the
                // new filter.
                filterScreen.prefsEditor.putBoolean("reload_cards", true);
                filterScreen.prefsEditor.remove("last_card_id");
                filterScreen.prefsEditor.remove("online_feed_cnt");
                filterScreen.prefsEditor.remove("last_chat_id");
                // One apply writes all the edits above together before the screen closes.
                filterScreen.prefsEditor.apply();
                filterScreen.finish();
                return;

            }
            case 2: {
                main activity = (main) target;
                Dialog alert = (AlertDialog) payload;
                // The alert is dismissed even when the activity is finishing; only the store
                // launch is skipped then.
                alert.dismiss();
                if (!activity.isFinishing()) {
                    String market_name = activity.getString(R.string.var_app_store);
                    activity.openMarket(market_name);
                }
                return;
            }
            case 3: {
                shp_process activity = (shp_process) target;
                Dialog alert = (AlertDialog) payload;
                alert.dismiss();
                // A fresh editor is taken from prefs here instead of reusing an earlier one.
                activity.prefsEditor = activity.prefs.edit();
                activity.prefsEditor.putBoolean("action_finish", true);
                activity.prefsEditor.apply();
                activity.finish();
                return;
            }
            default: {
                // Any type other than 0 to 3 lands here, so the target must be a tutorial screen
                // and the payload a Button.
                tutorial activity = (tutorial) target;
                Button button = (Button) payload;
                if (!activity.isFinishing()) {
                    SharedPreferences.Editor editor = activity.prefs.edit();
                    // Stored as the string "1", so readers must use getString for this key.
                    editor.putString("tutorial_done", "1");
                    editor.apply();
                    activity.startActivity(new Intent(activity.getApplicationContext(), main.class));
                    // The button is disabled only after main is started and only when the activity
                    // was not finishing, which blocks a second launch.
                    button.setEnabled(false);
                }
            }
        }
    }
}
