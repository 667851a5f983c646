/*
 * Handles the tap that opens a message dialog with the shown contact. It checks two preference
 * keys in order and shows a numbered alert for the first one missing. Only when both keys exist
 * and messaging is allowed does it start dialog_details, with extras built from the activity's own
 * fields plus the profile values fixed at construction. A static navigating flag keeps repeated
 * taps from starting it twice.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.app.befriend.R;
import com.app.befriend.contact;
import com.app.befriend.dialog_details;

public final class OpenDetailsClickListener implements View.OnClickListener {
    /**
     * These profile strings are forwarded unchanged as intent extras. They are not read from the
     * activity.
     */
    public final String age;
    public final String country;
    public final String city;
    public final String gmt;
    public final String online;
    public final String enterDate;
    public final String enterTime;
    public final contact contact;

    public OpenDetailsClickListener(contact contact, String age, String country, String city, String gmt, String online, String enterDate, String enterTime) {
        this.contact = contact;
        this.age = age;
        this.country = country;
        this.city = city;
        this.gmt = gmt;
        this.online = online;
        this.enterDate = enterDate;
        this.enterTime = enterTime;
    }

    @Override
    public void onClick(View view) {
        contact activity = this.contact;
        // Order matters: a missing user_add_card shows alert 1 even if user_have_card is also
        // missing. Alert 2 appears only when add_card exists but have_card does not.
        if (!activity.prefs.contains("user_add_card")) {
            if (!activity.isFinishing()) {
                activity.showAlert(activity.getString(R.string.notification), activity.getString(R.string.alert_mess), 1);
            }
        } else if (!activity.prefs.contains("user_have_card")) {
            if (!activity.isFinishing()) {
                activity.showAlert(activity.getString(R.string.notification), activity.getString(R.string.alert_no_have_card), 2);
            }
        } else if (contact.messagesAllowed && !activity.isFinishing()) {
            String id = activity.contactId;
            String userId = activity.userId;
            String name = activity.contactName;
            String photos = activity.photo;
            String photoTwo = activity.photoTwo;
            String photoThree = activity.photoThree;
            if (!activity.isFinishing()) {
                Intent intent = new Intent(activity, dialog_details.class);
                intent.putExtra("dialog_id", id);
                intent.putExtra("dialog_userid", userId);
                intent.putExtra("dialog_name", name);
                intent.putExtra("dialog_age", age);
                intent.putExtra("dialog_country", country);
                intent.putExtra("dialog_city", city);
                intent.putExtra("dialog_photo", photos);
                intent.putExtra("dialog_photo_two", photoTwo);
                intent.putExtra("dialog_photo_three", photoThree);
                intent.putExtra("dialog_gmt", gmt);
                intent.putExtra("dialog_online", online);
                intent.putExtra("dialog_enterdate", enterDate);
                intent.putExtra("dialog_entertime", enterTime);

                // navigating is set before startActivity and is not cleared here, so later taps
                // are ignored until it is reset.
                if (!contact.navigating) {
                    contact.navigating = true;
                    activity.startActivity(intent);
                }
            }
        }
    }
}
