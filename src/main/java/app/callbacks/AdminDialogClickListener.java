/*
 * Handles clicks that either build and show an admin dialog for editing the contact card open on
 * the contact screen, or reopen its orientation picker. Mode 0 first checks connectivity. It then
 * inflates the dialog, fills five picker dialogs that report back to the screen through
 * onSearchItemSelected, prefills the name and interest fields, and wires the four action buttons
 * once the dialog is on screen. Any other mode is the orientation field's click handler: it sets
 * contact.counterIndex to 1 and shows the screen's second picker. The dialog and its pickers share
 * state through fields on the screen instance and through static counters on the contact class,
 * which mode 0 resets each time it builds the dialog.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.befriend.R;
import com.app.befriend.contact;

import app.search.ChoiceItem;
import app.search.SearchDialog;

import java.util.ArrayList;

/**
 * One instance is made per click target, and its mode, fixed at construction, picks the branch in
 * onClick().
 */
public final class AdminDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final contact screen;

    public AdminDialogClickListener(contact c, int m) {
        this.mode = m;
        this.screen = c;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // When offline, only an alert is shown, and only if the screen is not finishing;
                // no dialog is built.
                if (contact.isOffline(screen.getApplicationContext())) {
                    if (!screen.isFinishing()) {
                        screen.showAlert(screen.getString(R.string.notification),
                                screen.getString(R.string.error_no_internet), 0);
                    }
                }   else if (!screen.isFinishing()) {
                    // The card ids and photo are read once here and handed to the button listeners
                    // below, so those buttons act on the card that was open when this dialog was
                    // built.
                    String contactId = screen.contactId;
                    String userId = screen.userId;
                    String photo = screen.photo;
                    // The static pending photo is reset to empty each time a new dialog is built.
                    contact.pendingPhoto = "";
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.DialogThemeBlack);
                    View view = LayoutInflater.from(screen).inflate(R.layout._dialog_admin, null);
                    Button applyButton = (Button) view.findViewById(R.id.button_adm_apply);
                    Button deleteButton = (Button) view.findViewById(R.id.button_adm_del_card);
                    Button blockUserButton = (Button) view.findViewById(R.id.button_adm_block_user);
                    Button blockCardButton = (Button) view.findViewById(R.id.button_adm_block_card);
                    // These static counters live on the contact class, not the instance, so they
                    // are zeroed here before any picker or watcher of the new dialog can use them.
                    contact.count0 = 0;
                    contact.count1 = 0;
                    contact.count2 = 0;
                    contact.count3 = 0;
                    screen.textOne = (TextView) view.findViewById(R.id.searchable_adm_ch_gender);
                    // Index 0 of each item array except the reasons is the heading and is not
                    // offered. Those loops start at 1, and a choice's value equals its array index;
                    // for example, gender_male is 1 and gender_trans is 4. The upper bounds 5, 7, 8
                    // and 10 equal the array lengths.
                    String[] genderItems = new String[]{screen.getString(R.string.gender), screen.getString(R.string.gender_male), screen.getString(R.string.gender_female), screen.getString(R.string.gender_couple), screen.getString(R.string.gender_trans)};
                    ArrayList<ChoiceItem> genderParams = new ArrayList<ChoiceItem>();
                    // The list is passed to the SearchDialog while still empty and is filled
                    // afterwards by adding to the same list object, not by building a new one.
                    screen.updaterOne = new SearchDialog(screen, genderParams);
                    genderParams.clear();
                    for (int g = 1; g < 5; ++g) {
                        genderParams.add(new ChoiceItem(genderItems[g], g));
                    }   screen.updaterOne.onSearchItemSelected = screen;
                    screen.textOne.setOnClickListener(new ContactClickListener(screen, 1));
                    screen.textTwo = (TextView) view.findViewById(R.id.searchable_adm_ch_orientation);
                    String[] orientationItems = new String[]{screen.getString(R.string.orientation), screen.getString(R.string.orientation_hetero), screen.getString(R.string.orientation_bi), screen.getString(R.string.orientation_gay), screen.getString(R.string.orientation_lezbi), screen.getString(R.string.orientation_kvir), screen.getString(R.string.orientation_assex)};
                    ArrayList<ChoiceItem> orientationParams = new ArrayList<ChoiceItem>();
                    screen.updaterTwo = new SearchDialog(screen, orientationParams);
                    orientationParams.clear();
                    for (int g = 1; g < 7; ++g) {
                        orientationParams.add(new ChoiceItem(orientationItems[g], g));
                    }   screen.updaterTwo.onSearchItemSelected = screen;
                    // The orientation field reuses this class with mode 1, which reaches the
                    // default branch of onClick() and shows updaterTwo.
                    screen.textTwo.setOnClickListener(new AdminDialogClickListener(screen, 1));
                    screen.textThree = (TextView) view.findViewById(R.id.searchable_adm_ch_need);
                    String[] needItems = new String[]{screen.getString(R.string.filter_need), screen.getString(R.string.need_mail), screen.getString(R.string.need_female), screen.getString(R.string.need_mf), screen.getString(R.string.need_couple), screen.getString(R.string.need_trans), screen.getString(R.string.need_group_m), screen.getString(R.string.need_group_f)};
                    ArrayList<ChoiceItem> needParams = new ArrayList<ChoiceItem>();
                    screen.updaterThree = new SearchDialog(screen, needParams);
                    needParams.clear();
                    for (int g = 1; g < 8; ++g) {
                        needParams.add(new ChoiceItem(needItems[g], g));
                    }   screen.updaterThree.onSearchItemSelected = screen;
                    screen.textThree.setOnClickListener(new ViewClickDispatcher(1, screen));
                    screen.textFour = (TextView) view.findViewById(R.id.searchable_adm_ch_cond);
                    String[] goalItems = new String[]{screen.getString(R.string.filter_goal), screen.getString(R.string.goal_mess), screen.getString(R.string.goal_friend), screen.getString(R.string.goal_meet_l), screen.getString(R.string.goal_coffee), screen.getString(R.string.goal_meet_s), screen.getString(R.string.goal_meet_r), screen.getString(R.string.goal_partner), screen.getString(R.string.goal_serios), screen.getString(R.string.goal_family)};
                    ArrayList<ChoiceItem> goalParams = new ArrayList<ChoiceItem>();
                    screen.updaterFour = new SearchDialog(screen, goalParams);
                    goalParams.clear();
                    for (int g = 1; g < 10; ++g) {
                        goalParams.add(new ChoiceItem(goalItems[g], g));
                    }   screen.updaterFour.onSearchItemSelected = screen;
                    screen.textFour.setOnClickListener(new ContactClickListener2(screen, 1));
                    screen.textFive = (TextView) view.findViewById(R.id.searchable_block_reason);
                    String[] reasonItems = new String[]{screen.getString(R.string.adm_reason_1), screen.getString(R.string.adm_reason_2), screen.getString(R.string.adm_reason_3), screen.getString(R.string.adm_reason_4), screen.getString(R.string.adm_reason_5)};
                    ArrayList<ChoiceItem> reasonParams = new ArrayList<ChoiceItem>();
                    screen.updaterFive = new SearchDialog(screen, reasonParams);
                    reasonParams.clear();
                    // The reasons have no heading entry, so this loop starts at 0 and values run 0
                    // to 4; for example, adm_reason_1 gets value 0 and adm_reason_5 gets value 4.
                    for (int g = 0; g < 5; ++g) {
                        reasonParams.add(new ChoiceItem(reasonItems[g], g));
                    }   screen.updaterFive.onSearchItemSelected = screen;
                    screen.textFive.setOnClickListener(new ContactClickListener3(screen, 2));
                    screen.secondEdit = (EditText) view.findViewById(R.id.edit_adm_ch_name);
                    // The name is set before the watcher is attached, so this setText does not
                    // reach the watcher, and count5 is zeroed in between.
                    screen.secondEdit.setText((CharSequence)screen.contactName);
                    contact.count5 = 0;
                    screen.secondEdit.addTextChangedListener(new ContactTypingWatcher());
                    ImageView photoView = (ImageView) view.findViewById(R.id.image_adm_ch_photo);
                    photoView.setOnClickListener(new ContactClickListener(screen, 2));
                    screen.firstEdit = (EditText) view.findViewById(R.id.edit_adm_ch_interest);
                    // Same order as the name field: prefill, reset count4, then attach the
                    // watcher, so only the user's edits reach it.
                    screen.firstEdit.setText((CharSequence)screen.interests);
                    contact.count4 = 0;
                    screen.firstEdit.addTextChangedListener(new ContactStateWatcher());
                    builder.setView(view);
                    builder.setCancelable(true);
                    builder.create();
                    // The buttons are wired only after show() returns, because each listener takes
                    // the shown AlertDialog; all four get the same captured contactId, userId and
                    // photo.
                    AlertDialog alertDialog = builder.show();
                    applyButton.setOnClickListener(new ChangeCardConfirmListener(screen, alertDialog, contactId, userId, photo));
                    deleteButton.setOnClickListener(new DeleteCardClick(screen, alertDialog, contactId, userId, photo));
                    blockUserButton.setOnClickListener(new ActionClickListener4(screen, alertDialog, contactId, userId, photo));
                    blockCardButton.setOnClickListener(new BlockCardClickListener(screen, alertDialog, contactId, userId, photo));
                }   break;
            }
            default: {
                // This branch relies on screen.updaterTwo, which mode 0 assigns when it builds the
                // dialog.
                contact.counterIndex = 1;
                screen.updaterTwo.show();   break;
            }
        }   return;
    }
}
