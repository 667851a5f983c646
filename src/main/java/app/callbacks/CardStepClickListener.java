/*
 * Handles a "next" style button for two screens, with the mode fixed by the constructor. Mode 0,
 * on the contact screen, animates the view, opens access and copies the text to the clipboard once
 * both access keys exist. Mode 1 drives the new-card wizard through the static new_card.step, from
 * 0 to 5. Each tap checks the fields of the current step and shakes the first one that fails; if
 * all pass, it saves them to act.editor with the new step under "user_step", swaps the visible
 * inputs and lights the next dot. At step 5 a valid tap starts submission and posts a delayed task
 * after three seconds.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.befriend.R;
import com.app.befriend.contact;
import com.app.befriend.new_card;

public final class CardStepClickListener implements View.OnClickListener {
    public final AppCompatActivity host;
    /**
     * In mode 0 this is the view that gets the click animation; in mode 1 it is the photo image,
     * shown at step 4 and hidden at step 5.
     */
    public final View imageView;
    /**
     * A String to copy in mode 0 and the caption TextView in mode 1; the cast in onClick depends
     * on mode.
     */
    public final Object payload;
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                contact act = (contact) host;
                String text = (String) payload;
                imageView.startAnimation(act.clickAnimation);
                act.openAccess();
                // The copy happens after openAccess and only when both "user_add_card" and
                // "user_full_access" are stored. Any exception from copying is logged and dropped.
                if (act.prefs.contains("user_add_card") && act.prefs.contains("user_full_access")) {
                    try {
                        act.copyToClipboard(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            default: {
                new_card act = (new_card) host;
                TextView textView = (TextView) payload;
                // Snapshot of the static country id taken before the branches. Only the step 1
                // country check uses it.
                int s = new_card.countryId;
                if (new_card.step == 0) {
                    String text = act.nameEdit.getText().toString().trim();
                    // The trimmed name must have at least three characters and none of the listed
                    // symbols. For example "Al" fails on length and "Ann." fails on the period,
                    // while "Ann" passes.
                    if (text.equals("") || text.length() <= 2 || text.contains("~") || text.contains("/") || text.contains("\\") || text.contains("|") || text.contains("№") || text.contains(",") || text.contains(".") || text.contains(";") || text.contains(":") || text.contains("^") || text.contains("?") || text.contains("!") || text.contains("#") || text.contains("(") || text.contains(")") || text.contains("{") || text.contains("}") || text.contains("[") || text.contains("]") || text.contains("$") || text.contains("*") || text.contains("@") || text.contains("+") || text.contains("=")) {
                        act.nameEdit.startAnimation(act.shakeAnimation);
                    } else if (act.ageEdit.getText().toString().trim().equals("") || act.ageEdit.getText().toString().trim().length() <= 1) {
                        act.ageEdit.startAnimation(act.shakeAnimation);
                    } else {
                        // Integer.parseInt throws NumberFormatException for text such as "2a", and
                        // nothing here catches it, so the age field must hold digits only.
                        int age = Integer.parseInt(act.ageEdit.getText().toString().trim());
                        // An age under 18 keeps step at 0 and adds a message dialog to the shake.
                        if (age < 18) {
                            act.ageEdit.startAnimation(act.shakeAnimation);
                            String title = act.getString(R.string.notification);
                            String alert = act.getString(R.string.newcard_no_age);
                            act.showMessage(title, alert);
                        } else {
                            // The new step is saved along with the name and age in the same apply,
                            // so the stored "user_step" matches the saved fields.
                            new_card.step = 1;
                            act.editor.putString("user_name", act.nameEdit.getText().toString().trim());
                            act.editor.putString("user_age_display", act.ageEdit.getText().toString().trim());
                            act.editor.putInt("user_step", new_card.step);
                            act.editor.apply();
                            String title = act.getString(R.string.newcard_step_caption_1);
                            textView.setText(title);
                            act.countryText.setVisibility(View.VISIBLE);
                            act.cityText.setVisibility(View.VISIBLE);
                            act.nameEdit.setVisibility(View.INVISIBLE);
                            act.ageEdit.setVisibility(View.INVISIBLE);
                            act.dot2.setImageResource(R.drawable.dot_white);
                            act.dot2.startAnimation(act.shakeAnimation);
                        }
                    }
                } else if (new_card.step == 1 && s == 0) {
                    act.countryText.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 1 && new_card.cityId == 0) {
                    act.cityText.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 1 && new_card.countryId != 0) {
                    new_card.step = 2;
                    act.editor.putInt("user_country", new_card.countryId);
                    act.editor.putString("user_country_display", act.countryText.getText().toString().trim());
                    act.editor.putInt("user_city", new_card.cityId);
                    act.editor.putString("user_city_display", act.cityText.getText().toString().trim());
                    act.editor.putInt("user_step", new_card.step);
                    act.editor.apply();
                    String title = act.getString(R.string.newcard_step_caption_2);
                    textView.setText(title);
                    act.orientationText.setVisibility(View.VISIBLE);
                    act.genderText.setVisibility(View.VISIBLE);
                    act.countryText.setVisibility(View.INVISIBLE);
                    act.cityText.setVisibility(View.INVISIBLE);
                    act.dot3.setImageResource(R.drawable.dot_white);
                    act.dot3.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 2 && new_card.genderId == 0) {
                    act.genderText.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 2 && new_card.orientationId == 0) {
                    act.orientationText.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 2 && new_card.genderId != 0) {
                    new_card.step = 3;
                    act.editor.putInt("user_gender", new_card.genderId);
                    act.editor.putInt("user_orientation", new_card.orientationId);
                    act.editor.putString("user_gender_display", act.genderText.getText().toString().trim());
                    act.editor.putString("user_orientation_display", act.orientationText.getText().toString().trim());
                    act.editor.putInt("user_step", new_card.step);
                    act.editor.apply();
                    String title = act.getString(R.string.newcard_step_caption_3);
                    textView.setText(title);
                    act.goalText.setVisibility(View.VISIBLE);
                    act.needText.setVisibility(View.VISIBLE);
                    act.genderText.setVisibility(View.INVISIBLE);
                    act.orientationText.setVisibility(View.INVISIBLE);
                    act.dot4.setImageResource(R.drawable.dot_white);
                    act.dot4.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 3 && new_card.needId == 0) {
                    act.needText.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 3 && new_card.goalId == 0) {
                    act.goalText.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 3 && new_card.needId != 0) {
                    new_card.step = 4;
                    act.editor.putInt("user_need", new_card.needId);
                    act.editor.putInt("user_goal", new_card.goalId);
                    act.editor.putString("user_need_display", act.needText.getText().toString().trim());
                    act.editor.putString("user_goal_display", act.goalText.getText().toString().trim());
                    act.editor.putInt("user_step", new_card.step);
                    act.editor.apply();
                    String title = act.getString(R.string.newcard_step_caption_4);
                    textView.setText(title);
                    act.goalText.setVisibility(View.INVISIBLE);
                    act.needText.setVisibility(View.INVISIBLE);
                    act.photoText.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    act.interestsEdit.setVisibility(View.VISIBLE);
                    act.dot5.setImageResource(R.drawable.dot_white);
                    act.dot5.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 4 && (act.interestsEdit.getText().toString().trim().equals("") || act.interestsEdit.getText().toString().trim().length() <= 5)) {
                    act.interestsEdit.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 4 && !act.sharedPreferences.contains("user_photo_uploaded")) {
                    act.photoText.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 4 && act.interestsEdit.getText().toString().trim().length() > 5 && act.sharedPreferences.contains("user_photo_uploaded")) {
                    new_card.step = 5;
                    act.editor.putString("user_interests", act.interestsEdit.getText().toString().trim());
                    act.editor.putInt("user_step", new_card.step);
                    act.editor.apply();
                    String title = act.getString(R.string.newcard_step_caption_5);
                    textView.setText(title);
                    act.contactMainEdit.setVisibility(View.VISIBLE);
                    act.contactExtraEdit.setVisibility(View.VISIBLE);
                    act.reportImage.setVisibility(View.VISIBLE);
                    act.agreeCheck.setVisibility(View.VISIBLE);
                    act.photoText.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.INVISIBLE);
                    act.interestsEdit.setVisibility(View.INVISIBLE);
                    // From step 5 on, the next button reads as save.
                    act.nextButton.setText(act.getString(R.string.save));
                    act.dot6.setImageResource(R.drawable.dot_white);
                    act.dot6.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 5 && (act.contactMainEdit.getText().toString().trim().equals("") || act.contactMainEdit.getText().toString().trim().length() <= 3)) {
                    act.contactMainEdit.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 5 && !act.agreeCheck.isChecked()) {
                    act.agreeCheck.startAnimation(act.shakeAnimation);
                } else if (new_card.step == 5 && act.agreeCheck.isChecked()) {
                    // Step 5 does not raise step; it saves the contacts and sets
                    // new_card.submitting instead.
                    act.editor.putString("user_contact_main", act.contactMainEdit.getText().toString().trim());
                    act.editor.putString("user_contact_extra", act.contactExtraEdit.getText().toString().trim());
                    act.editor.apply();
                    new_card.submitting = true;
                    // Inputs are disabled, the dots hidden and the next button made invisible with
                    // a progress bar shown, so the button cannot be tapped again while submitting.
                    act.contactMainEdit.setEnabled(false);
                    act.contactExtraEdit.setEnabled(false);
                    act.agreeCheck.setEnabled(false);
                    act.reportImage.setEnabled(false);
                    act.dot1.setVisibility(View.GONE);
                    act.dot2.setVisibility(View.GONE);
                    act.dot3.setVisibility(View.GONE);
                    act.dot4.setVisibility(View.GONE);
                    act.dot5.setVisibility(View.GONE);
                    act.dot6.setVisibility(View.GONE);
                    act.progressBar.setVisibility(View.VISIBLE);
                    act.nextButton.setVisibility(View.INVISIBLE);
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The task is posted on the main looper and runs 3000 ms later with the
                    // activity and the value 4.
                    handler.postDelayed(new androidx.emoji2.text.DeferredOpen(4, act), 3_000);
                }
                break;
            }
        }
    }
    public final int mode;

    /**
     * Selects mode 0 for the contact screen; the String becomes the payload that is copied.
     */
    public CardStepClickListener(contact activity, android.view.View imageView, String text) {
        mode = 0;
        host = activity;
        this.imageView = imageView;
        payload = text;
    }

    /**
     * Selects mode 1 for the wizard; the caption TextView becomes the payload and the ImageView is
     * the photo view.
     */
    public CardStepClickListener(new_card activity, android.widget.TextView textView, android.widget.ImageView imageView) {
        mode = 1;
        host = activity;
        payload = textView;
        this.imageView = imageView;
    }
}
