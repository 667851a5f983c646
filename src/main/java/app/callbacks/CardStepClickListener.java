package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.host.ActivityHost;

import com.app.befriend.R;
import com.app.befriend.contact;
import com.app.befriend.new_card;

/**
 * Mode 0 (contact) animates the icon, opens access and may copy the text. Mode 1 (new_card) drives
 * the five-step card form. The constructor used fixes both the mode and the payload type.
 */
public final class CardStepClickListener implements View.OnClickListener {
    public final ActivityHost host;
    public final ImageView imageView;
    public final Object payload;
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                contact act = (contact) host;
                String text = (String) payload;
                imageView.startAnimation(act.clickAnimation);
                act.openAccess();
                // Copying happens only once both user_add_card and user_full_access are stored. A
                // failed copy is only logged.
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
                int s = new_card.selectedCountry;
                // Each click either highlights the first invalid field of the current step and
                // stays put, or saves that step, moves currentStep forward and swaps the visible
                // fields. currentStep is static, so it outlives this listener.
                if (new_card.currentStep == 0) {
                    String text = act.nameInput.getText().toString().trim();
                    // After trimming, the name must have at least 3 characters and none of the
                    // listed symbols. "Al" and "Ann." are rejected; "Ann" passes.
                    if (text.equals("") || text.length() <= 2 || text.contains("~") || text.contains("/") || text.contains("\\") || text.contains("|") || text.contains("№") || text.contains(",") || text.contains(".") || text.contains(";") || text.contains(":") || text.contains("^") || text.contains("?") || text.contains("!") || text.contains("#") || text.contains("(") || text.contains(")") || text.contains("{") || text.contains("}") || text.contains("[") || text.contains("]") || text.contains("$") || text.contains("*") || text.contains("@") || text.contains("+") || text.contains("=")) {
                        act.nameInput.startAnimation(act.highlightAnimation);
                    } else if (act.ageInput.getText().toString().trim().equals("") || act.ageInput.getText().toString().trim().length() <= 1) {
                        act.ageInput.startAnimation(act.highlightAnimation);
                    } else {
                        // This is reached only with an age of two or more characters, so
                        // single-digit ages are already rejected. 17 is refused with an alert; 18
                        // advances.
                        int age = Integer.parseInt(act.ageInput.getText().toString().trim());
                        if (age < 18) {
                            act.ageInput.startAnimation(act.highlightAnimation);
                            String title = act.getString(R.string.notification);
                            String alert = act.getString(R.string.newcard_no_age);
                            act.showAlert(title, alert);
                        } else {
                            // currentStep is set before the editor writes, so user_step stores the
                            // new step.
                            new_card.currentStep = 1;
                            act.prefsEditor.putString("user_name", act.nameInput.getText().toString().trim());
                            act.prefsEditor.putString("user_age_display", act.ageInput.getText().toString().trim());
                            act.prefsEditor.putInt("user_step", new_card.currentStep);
                            act.prefsEditor.apply();
                            String title = act.getString(R.string.newcard_step_caption_1);
                            textView.setText(title);
                            act.countryField.setVisibility(View.VISIBLE);
                            act.cityField.setVisibility(View.VISIBLE);
                            act.nameInput.setVisibility(View.INVISIBLE);
                            act.ageInput.setVisibility(View.INVISIBLE);
                            act.stepDot1.setImageResource(R.drawable.dot_white);
                            act.stepDot1.startAnimation(act.highlightAnimation);
                        }
                    }
                } else if (new_card.currentStep == 1 && s == 0) {
                    // Step 1 needs a nonzero country, then a nonzero city; zero counts as not
                    // chosen.
                    act.countryField.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 1 && new_card.selectedCity == 0) {
                    act.cityField.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 1 && new_card.selectedCountry != 0) {
                    // Both the ids and the displayed text of country and city are stored.
                    new_card.currentStep = 2;
                    act.prefsEditor.putInt("user_country", new_card.selectedCountry);
                    act.prefsEditor.putString("user_country_display", act.countryField.getText().toString().trim());
                    act.prefsEditor.putInt("user_city", new_card.selectedCity);
                    act.prefsEditor.putString("user_city_display", act.cityField.getText().toString().trim());
                    act.prefsEditor.putInt("user_step", new_card.currentStep);
                    act.prefsEditor.apply();
                    String title = act.getString(R.string.newcard_step_caption_2);
                    textView.setText(title);
                    act.orientationField.setVisibility(View.VISIBLE);
                    act.genderField.setVisibility(View.VISIBLE);
                    act.countryField.setVisibility(View.INVISIBLE);
                    act.cityField.setVisibility(View.INVISIBLE);
                    act.stepDot2.setImageResource(R.drawable.dot_white);
                    act.stepDot2.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 2 && new_card.selectedGender == 0) {
                    // Step 2 checks gender before orientation; both must be nonzero.
                    act.genderField.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 2 && new_card.selectedOrientation == 0) {
                    act.orientationField.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 2 && new_card.selectedGender != 0) {
                    new_card.currentStep = 3;
                    act.prefsEditor.putInt("user_gender", new_card.selectedGender);
                    act.prefsEditor.putInt("user_orientation", new_card.selectedOrientation);
                    act.prefsEditor.putString("user_gender_display", act.genderField.getText().toString().trim());
                    act.prefsEditor.putString("user_orientation_display", act.orientationField.getText().toString().trim());
                    act.prefsEditor.putInt("user_step", new_card.currentStep);
                    act.prefsEditor.apply();
                    String title = act.getString(R.string.newcard_step_caption_3);
                    textView.setText(title);
                    act.goalField.setVisibility(View.VISIBLE);
                    act.needField.setVisibility(View.VISIBLE);
                    act.genderField.setVisibility(View.INVISIBLE);
                    act.orientationField.setVisibility(View.INVISIBLE);
                    act.stepDot3.setImageResource(R.drawable.dot_white);
                    act.stepDot3.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 3 && new_card.selectedNeed == 0) {
                    // Step 3 checks need before goal; both must be nonzero.
                    act.needField.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 3 && new_card.selectedGoal == 0) {
                    act.goalField.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 3 && new_card.selectedNeed != 0) {
                    new_card.currentStep = 4;
                    act.prefsEditor.putInt("user_need", new_card.selectedNeed);
                    act.prefsEditor.putInt("user_goal", new_card.selectedGoal);
                    act.prefsEditor.putString("user_need_display", act.needField.getText().toString().trim());
                    act.prefsEditor.putString("user_goal_display", act.goalField.getText().toString().trim());
                    act.prefsEditor.putInt("user_step", new_card.currentStep);
                    act.prefsEditor.apply();
                    String title = act.getString(R.string.newcard_step_caption_4);
                    textView.setText(title);
                    act.goalField.setVisibility(View.INVISIBLE);
                    act.needField.setVisibility(View.INVISIBLE);
                    act.photoView.setVisibility(View.VISIBLE);
                    // imageView is shown only during step 4, next to the photo.
                    imageView.setVisibility(View.VISIBLE);
                    act.interestsInput.setVisibility(View.VISIBLE);
                    act.stepDot4.setImageResource(R.drawable.dot_white);
                    act.stepDot4.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 4 && (act.interestsInput.getText().toString().trim().equals("") || act.interestsInput.getText().toString().trim().length() <= 5)) {
                    // Interests need at least 6 characters after trimming, so "music" (5) is
                    // rejected.
                    act.interestsInput.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 4 && !act.prefs.contains("user_photo_uploaded")) {
                    // The photo counts as present once user_photo_uploaded is stored, whatever its
                    // value.
                    act.photoView.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 4 && act.interestsInput.getText().toString().trim().length() > 5 && act.prefs.contains("user_photo_uploaded")) {
                    new_card.currentStep = 5;
                    act.prefsEditor.putString("user_interests", act.interestsInput.getText().toString().trim());
                    act.prefsEditor.putInt("user_step", new_card.currentStep);
                    act.prefsEditor.apply();
                    String title = act.getString(R.string.newcard_step_caption_5);
                    textView.setText(title);
                    act.contactMainInput.setVisibility(View.VISIBLE);
                    act.contactExtraInput.setVisibility(View.VISIBLE);
                    act.agreementLabel.setVisibility(View.VISIBLE);
                    act.agreementCheckBox.setVisibility(View.VISIBLE);
                    act.photoView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.INVISIBLE);
                    act.interestsInput.setVisibility(View.INVISIBLE);
                    // From step 5 on, the next button reads as save.
                    act.nextButton.setText(act.getString(R.string.save));
                    act.stepDot5.setImageResource(R.drawable.dot_white);
                    act.stepDot5.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 5 && (act.contactMainInput.getText().toString().trim().equals("") || act.contactMainInput.getText().toString().trim().length() <= 3)) {
                    // The main contact needs at least 4 characters after trimming. The extra
                    // contact may be empty.
                    act.contactMainInput.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 5 && !act.agreementCheckBox.isChecked()) {
                    act.agreementCheckBox.startAnimation(act.highlightAnimation);
                } else if (new_card.currentStep == 5 && act.agreementCheckBox.isChecked()) {
                    // The final save keeps currentStep at 5 and writes no new user_step. cardSaved
                    // marks the card as complete.
                    act.prefsEditor.putString("user_contact_main", act.contactMainInput.getText().toString().trim());
                    act.prefsEditor.putString("user_contact_extra", act.contactExtraInput.getText().toString().trim());
                    act.prefsEditor.apply();
                    new_card.cardSaved = true;
                    // The inputs are disabled and the next button is hidden, so the save cannot be
                    // clicked again during the delay.
                    act.contactMainInput.setEnabled(false);
                    act.contactExtraInput.setEnabled(false);
                    act.agreementCheckBox.setEnabled(false);
                    act.agreementLabel.setEnabled(false);
                    act.stepDot0.setVisibility(View.GONE);
                    act.stepDot1.setVisibility(View.GONE);
                    act.stepDot2.setVisibility(View.GONE);
                    act.stepDot3.setVisibility(View.GONE);
                    act.stepDot4.setVisibility(View.GONE);
                    act.stepDot5.setVisibility(View.GONE);
                    act.progressView.setVisibility(View.VISIBLE);
                    act.nextButton.setVisibility(View.INVISIBLE);
                    // The follow-up runs on the main looper 3,000 ms later, while the progress
                    // view is showing.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new androidx.emoji2.text.n_2(4, act), 3_000);
                }
                break;
            }
        }
    }
    public final int mode;

    /**
     * Mode 0: the payload is the text to copy.
     */
    public CardStepClickListener(contact activity, android.widget.ImageView imageView, String text) {
        mode = 0;
        host = activity;
        this.imageView = imageView;
        payload = text;
    }

    /**
     * Mode 1: the payload is the step caption TextView. The argument order differs from the mode 0
     * constructor.
     */
    public CardStepClickListener(new_card activity, android.widget.TextView textView, android.widget.ImageView imageView) {
        mode = 1;
        host = activity;
        payload = textView;
        this.imageView = imageView;
    }
}
