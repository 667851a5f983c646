/*
 * Dispatches taps for several screens by kind, casting target to the activity that matches it:
 * access, badges, filter, login_reg, main, my_card, rating, settings_act, and shp for the default.
 * Most branches check isFinishing() before opening a dialog or screen. Several screens are gated
 * by a static boolean flag that is set just before startActivity, so repeated taps launch the
 * screen at most once until that flag is cleared. A kind that does not match the target's type
 * fails with ClassCastException.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.befriend.R;
import com.app.befriend.access;
import com.app.befriend.badges;
import com.app.befriend.filter;
import com.app.befriend.login_reg;
import com.app.befriend.main;
import com.app.befriend.my_card;
import com.app.befriend.new_card;
import com.app.befriend.privacy;
import com.app.befriend.rating;
import com.app.befriend.settings_act;
import com.app.befriend.shp;
import com.app.befriend.shp_process;
import com.app.befriend.support;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Activity this listener acts on; its runtime type must match kind.
     */
    public final Object target;

    public MultiActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
           case 0: {
                final access activity = (access) this.target;
                // With funcIndex 50 and accessCost1 100, the info dialog says 100 badges are
                // needed; once funcIndex reaches 100, the "month" purchase is offered for
                // confirmation instead.
                if (access.funcIndex < access.accessCost1) {
                    if (!activity.isFinishing()) {
                        activity.showInfoDialog(activity.getString(R.string.access_get_1), activity.getString(R.string.access_need_badges) + " " + access.accessCost1 + " " + activity.getString(R.string.badges_caption_) + ".");
                    }
                } else {
                    if (!activity.isFinishing()) {
                        activity.showConfirmDialog("month", activity.getString(R.string.access_get_1), activity.getString(R.string.access_get_ok_1));
                    }
                }
                return;
            }
           case 1: {
                final badges activity = (badges) this.target;
                // Checks run in order: offline, then no "user_add_card", then a blank code. The
                // promo dialog opens only for a non-blank savedBadges of exactly 6 characters; other
                // lengths do nothing.
                if (badges.isOffline(activity.getApplication())) {
                    if (!activity.isFinishing()) {
                        activity.showAlert(activity.getString(R.string.notification), activity.getString(R.string.error_no_internet), 0);
                    }
                } else if (!activity.prefs.contains("user_add_card")) {
                    if (!activity.isFinishing()) {
                        activity.showAlert(activity.getString(R.string.notification), activity.getString(R.string.alert_promocode), 1);
                    }
                } else if (!badges.savedBadges.trim().equalsIgnoreCase("")) {
                    if (badges.savedBadges.length() == 6) {
                        if (!activity.isFinishing()) {
                            final String promoCode = badges.savedBadges;
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogThemeBlack);
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            View dialog = inflater.inflate(R.layout._dialog_promocode, null);
                            TextView promoCodeTitle = dialog.findViewById(R.id.text_promocode_my);
                            EditText promoCodeEdit = dialog.findViewById(R.id.edit_promocode_enter);
                            Button promoCodeOKButton = dialog.findViewById(R.id.button_promocode_enter);
                            Button promoCodeCancelButton = dialog.findViewById(R.id.button_promocode_cancel);
                            CircleImageView shareButton = dialog.findViewById(R.id.cimage_promocode_share);
                            // The share icon gets the user's own code through GiftSendListener
                            // with kind 14.
                            shareButton.setOnClickListener(new GiftSendListener(activity, promoCode, 14));
                            promoCodeTitle.setText(promoCode);
                            // Tapping the shown code is handled by MultiActionClickListener3 with
                            // kind 0 and the same code.
                            promoCodeTitle.setOnClickListener(new MultiActionClickListener3(0, activity, promoCode));
                            builder.setView(dialog);
                            builder.setCancelable(false);
                            AlertDialog alert = builder.create();
                            promoCodeCancelButton.setOnClickListener(new DismissDialogClickListener(alert, 0));
                            // The submit listener receives the entry field and the user's own
                            // code, so it can compare them, and the dialog so it can close it.
                            promoCodeOKButton.setOnClickListener(new SubmitClickListener2(activity, promoCodeEdit, promoCode, alert, 0));
                            alert.show();
                        }
                    }
                }
                return;
            }
           case 2: {
                final filter activity = (filter) this.target;
                // filterTarget 3 marks the gender pick and is set before the chooser opens;
                // FilterClickListener uses 4 for orientation.
                filter.filterTarget = 3;
                activity.genderAdapter.show();
                return;
            }
           case 3: {
                final login_reg activity = (login_reg) this.target;
                // The privacy screen opens only when online. resumed blocks further launches; once
                // it is true, taps do nothing until it is reset.
                if (!login_reg.isOffline(activity.getApplicationContext())) {
                    if (!activity.isFinishing()) {
                        if (!login_reg.resumed) {
                            login_reg.resumed = true;
                            Intent activityIntent2 = new Intent(activity.getApplicationContext(), privacy.class);
                            activity.startActivity(activityIntent2);
                        }
                    }
                } else {
                    if (!activity.isFinishing()) {
                        activity.showDialog(activity.getString(R.string.notification), activity.getString(R.string.error_no_internet), false);
                    }
                }
                return;
            }
           case 4: {
                final main activity = (main) this.target;
                // Opens the side menu at index 0.
                activity.sideMenu.openMenu(0);
                return;
            }
           case 5: {
                final my_card activity = (my_card) this.target;
                if (!activity.isFinishing()) {
                    // editOpened blocks a second new_card screen from repeated taps.
                    if (!my_card.editOpened) {
                        my_card.editOpened = true;
                        activity.startActivity(new Intent(activity, new_card.class));
                    }
                }
                return;
            }
           case 6: {
                final rating activity = (rating) this.target;
                activity.onBackPressed();
                return;
            }
           case 7: {
                // This branch takes the activity from the clicked view's context, not from target,
                // so the view must belong to a rating activity.
                final rating activity = (rating) view.getContext();
                // contactOpened guards against stacking badge screens from repeated taps.
                if (!activity.isFinishing() && !rating.contactOpened) {
                    rating.contactOpened = true;
                    activity.startActivity(new Intent(activity.getApplicationContext(), badges.class));
                }
                return;
            }
           case 8: {
                final settings_act activity = (settings_act) this.target;
                if (!activity.isFinishing()) {
                    Intent intent = new Intent(activity, support.class);
                    // The support screen receives a hint text and the type "support_send_base";
                    // settingsChanged lets it start only once.
                    intent.putExtra("hint", activity.getString(R.string.support_hint_base));
                    intent.putExtra("type", "support_send_base");
                    if (!settings_act.settingsChanged) {
                        settings_act.settingsChanged = true;
                        activity.startActivity(intent);
                    }
                }
                return;
            }
           default: {
                final shp activity = (shp) this.target;
                boolean open = shp.shopOpen;
                // Order of checks: offline shows error_no_internet; shop closed shows
                // shop_disable; otherwise the purchase screen opens only if "pay_link_2" is
                // stored.
                if (!shp.isOffline(activity.getApplicationContext())) {
                    if (shp.shopOpen) {
                        if (activity.prefs.contains("pay_link_2")) {
                            Intent activityIntent = new Intent(activity, shp_process.class);
                            // Badge count and cost fall back to "1400" and "700" when their keys
                            // are missing; the link comes from the stored "pay_link_2".
                            activityIntent.putExtra("badges", activity.prefs.getString("pay_badges_2", "1400"));
                            activityIntent.putExtra("cost", activity.prefs.getString("pay_cost_2", "700"));
                            activityIntent.putExtra("link", activity.prefs.getString("pay_link_2", ""));
                            activityIntent.putExtra("purchase_id", "3");
                            if (!activity.isFinishing()) {
                                // supportStarted makes repeated taps start shp_process at most
                                // once.
                                if (!shp.supportStarted) {
                                    shp.supportStarted = true;
                                    activity.startActivity(activityIntent);
                                }
                            }
                        }
                    } else {
                        if (!activity.isFinishing()) {
                            activity.showAlert(activity.getString(R.string.notification), activity.getString(R.string.shop_disable));
                        }
                    }
                } else {
                    if (!activity.isFinishing()) {
                        activity.showAlert(activity.getString(R.string.notification), activity.getString(R.string.error_no_internet));
                    }
                }
                return;
            }
        }
    }
}
