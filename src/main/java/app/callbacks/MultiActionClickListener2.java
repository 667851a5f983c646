/*
 * Click listener that uses its action code to choose a screen-specific behaviour and casts the
 * stored target to the type that behaviour needs. The cases cover rating the app in a store chosen
 * by a build string, filter updates, password masking, closing or going back from several screens,
 * collapsing the chat panel, the settings exit prompt, starting a shop purchase, and clearing a
 * text field. Several cases read or set static flags on the target's class (AccessLaunched,
 * editOpened, supportStarted, state) to stop repeat launches or to reset state.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

import com.app.befriend.R;
import com.app.befriend.badges;
import com.app.befriend.filter;
import com.app.befriend.login;
import com.app.befriend.login_reg;
import com.app.befriend.login_res;
import com.app.befriend.main;
import com.app.befriend.my_card;
import com.app.befriend.my_guests;
import com.app.befriend.new_card_photo;
import com.app.befriend.settings_act;
import com.app.befriend.shp;
import com.app.befriend.shp_process;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    /**
     * The target's runtime type must match the cast in the case chosen by action. For example,
     * action 5 needs a main, and any other object throws ClassCastException at the cast.
     */
    public MultiActionClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    // delegating click handler
    @Override
    public final void onClick(View view) {
        boolean accessLaunched;
        // Codes 0 to 12 have their own cases, and every other value, negative ones included, is
        // handled as a text-field clear.
        switch (action) {
            case 0:
                badges screen_badges = (badges) target;
                // rate the app and flag rate_app in prefs
                screen_badges.editor = screen_badges.prefs.edit();
                // The rate_app flag is saved before the finishing and store checks, so it is
                // recorded even when no market screen ends up being opened.
                screen_badges.editor.putBoolean("rate_app", true);
                screen_badges.editor.apply();
                // skip if activity is finishing
                if (screen_badges.isFinishing()) break;
                // choose market intent from the store setting
                String name = screen_badges.getString(R.string.var_app_store);
                // The store string picks the market URL prefix: google and site share one path,
                // rus and nash each have their own, and any other name ends the case without
                // launching anything.
                if (androidx.activity.TextHelpers.trimmedEquals(name, "google") ||
                        androidx.activity.TextHelpers.trimmedEquals(name, "site")) {
                    // Without app_package nothing is launched, which means the getString fallback
                    // to the package name below is never used on this path.
                    if (!screen_badges.prefs.contains("app_package")) break;
                    try {
                        // skip if activity is finishing
                        if (screen_badges.isFinishing()) return;
                        // ignore repeat launches
                        if (badges.AccessLaunched) return;
                        // AccessLaunched is read and written through the class, so it is shared by
                        // every badges instance. It is set before startActivity so that a second
                        // tap returns at the check above.
                        badges.AccessLaunched = true;
                        screen_badges.startActivity(
                                new Intent("android.intent.action.VIEW", Uri.parse(screen_badges.getString(R.string.var_app_market).trim()
                                        + screen_badges.prefs.getString("app_package", screen_badges.getPackageName()).trim())));
                    } catch (android.content.ActivityNotFoundException e) {
                        e.printStackTrace();
                        // let the fallback launch after the failed market intent
                        badges.AccessLaunched = false;
                        try {
                            // skip if activity is finishing
                            if (screen_badges.isFinishing()) return;
                            // ignore repeat launches
                            if (badges.AccessLaunched) return;
                            badges.AccessLaunched = true;
                            // If this fallback also throws, the flag stays true, so later taps on
                            // this case return at the repeat check.
                            screen_badges.startActivity(
                                    new Intent("android.intent.action.VIEW", Uri.parse(screen_badges.getString(R.string.var_app_gp_market_url).trim()
                                            + screen_badges.prefs.getString("app_package", screen_badges.getPackageName()).trim())));
                        } catch (android.content.ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (androidx.activity.TextHelpers.trimmedEquals(name, "rus")) {
                    // The rus path has no fallback URL. If the market intent fails, the error is
                    // printed and AccessLaunched stays true.
                    if (!screen_badges.prefs.contains("app_package_rus")) break;
                    try {
                        // skip if activity is finishing
                        if (screen_badges.isFinishing()) return;
                        // ignore repeat launches
                        if (badges.AccessLaunched) return;
                        badges.AccessLaunched = true;
                        screen_badges.startActivity(
                                new Intent("android.intent.action.VIEW", Uri.parse(screen_badges.getString(R.string.var_app_rus_market_url).trim()
                                        + screen_badges.prefs.getString("app_package_rus", screen_badges.getPackageName()).trim())));
                    } catch (android.content.ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only nash is left to check; any other store name, including an empty one,
                    // stops here.
                    if (!androidx.activity.TextHelpers.trimmedEquals(name, "nash")) break;
                    if (!screen_badges.prefs.contains("app_package_nash")) break;
                    try {
                        // skip if activity is finishing
                        if (screen_badges.isFinishing()) return;
                        // ignore repeat launches
                        if (badges.AccessLaunched) return;
                        badges.AccessLaunched = true;
                        screen_badges.startActivity(
                                new Intent("android.intent.action.VIEW", Uri.parse(screen_badges.getString(R.string.var_app_nash_market_url).trim()
                                        + screen_badges.prefs.getString("app_package_nash", screen_badges.getPackageName()).trim())));
                    } catch (android.content.ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                // mark as filtered and notify adapter
                filter.filterTarget = 2;
                filter screen_filter = (filter) target;
                screen_filter.ageAdapter.show();
                break;
            case 2:
                // hide password and move cursor to the end
                login activity_login = (login) target;
                // Masks the password, swaps the show and hide icons, and then puts the cursor at
                // the end. With 8 characters, for example, the selection moves to index 8.
                // Changing the transformation method can move the cursor, which is why the
                // selection is set after it.
                activity_login.passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
                activity_login.showPassIcon.setVisibility(View.INVISIBLE);
                activity_login.hidePassIcon.setVisibility(View.VISIBLE);
                activity_login.passwordEdit.setSelection(activity_login.passwordEdit.getText().length());
                break;
            case 3:
                Activity screen_login_reg = (login_reg) target;
                accessLaunched = login_reg.resumed;
                if (!screen_login_reg.isFinishing()) screen_login_reg.finish();
                break;
            case 4:
                Activity screen_login_res = (login_res) target;
                int state = login_res.state;
                if (!screen_login_res.isFinishing()) {
                    // The static state is reset to 0 only when this click starts finishing the
                    // screen; a screen that is already finishing keeps its state.
                    login_res.state = 0;
                    screen_login_res.finish();
                }
                break;
            case 5:
                main activity_main = (main) target;
                activity_main.chatPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case 6:
                // Here the target is the dialog itself, so the click only closes it.
                AlertDialog dialog_main = (AlertDialog) target;
                dialog_main.dismiss();
                break;
            case 7:
                my_card activity_my_card = (my_card) target;
                accessLaunched = my_card.editOpened;
                activity_my_card.onBackPressed();
                break;
            case 8:
                ComponentActivity screen_my_guests = (my_guests) target;
                screen_my_guests.onBackPressed();
                break;
            case 9:
                ComponentActivity screen_new_card_photo = (new_card_photo) target;
                screen_new_card_photo.onBackPressed();
                break;
            case 10:
                settings_act activity_settings_act = (settings_act) target;
                accessLaunched = settings_act.settingsChanged;
                if (!activity_settings_act.isFinishing()) {
                    String title = activity_settings_act.getString(R.string.notification);
                    String message = activity_settings_act.getString(R.string.settings_exit_text);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity_settings_act, R.style.DialogThemeWhite);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    // With cancelable off, back or an outside tap cannot close the prompt, so the
                    // user must choose. Yes goes to DialogButtonClickListener with code 2 and no
                    // goes to DialogDismissListener with code 7.
                    builder.setCancelable(false);
                    builder.setIcon(R.drawable.app_icon_small_dlg);
                    builder.setPositiveButton(activity_settings_act.getString(R.string.yes), new DialogButtonClickListener(activity_settings_act, 2));
                    builder.setNegativeButton(activity_settings_act.getString(R.string.no), new DialogDismissListener(7));
                    builder.show();
                }
                break;
            case 11:
                shp screen_shop = (shp) target;
                boolean shopOpen = shp.shopOpen;
                // The offline check comes first, so with no connection the user gets the
                // no-internet alert even when the shop is open.
                if (shp.isOffline(screen_shop.getApplicationContext())) {
                    if (screen_shop.isFinishing()) return;
                    screen_shop.showAlert(screen_shop.getString(R.string.notification), screen_shop.getString(R.string.error_no_internet));
                } else if (shp.shopOpen) {
                    // A purchase needs pay_link_1. When the link exists but the badge or cost key
                    // is missing, the extras fall back to 600 and 400.
                    if (!screen_shop.prefs.contains("pay_link_1")) break;
                    Intent intent = new Intent(screen_shop, shp_process.class);
                    intent.putExtra("badges", screen_shop.prefs.getString("pay_badges_1", "600"));
                    intent.putExtra("cost", screen_shop.prefs.getString("pay_cost_1", "400"));
                    intent.putExtra("link", screen_shop.prefs.getString("pay_link_1", ""));
                    // This button always sends purchase id 2, whatever values the prefs hold.
                    intent.putExtra("purchase_id", "2");
                    if (screen_shop.isFinishing()) return;
                    accessLaunched = shp.supportStarted;
                    if (accessLaunched) return;
                    // supportStarted is a static guard set just before the launch, so another tap
                    // cannot open a second purchase screen while this one starts.
                    shp.supportStarted = true;
                    screen_shop.startActivity(intent);
                } else {
                    // skip if activity is finishing
                    if (screen_shop.isFinishing()) return;
                    screen_shop.showAlert(screen_shop.getString(R.string.notification), screen_shop.getString(R.string.shop_disable));
                }
                break;
            case 12:
                ComponentActivity screen_shp_process = (shp_process) target;
                accessLaunched = shp_process.paymentDone;
                screen_shp_process.onBackPressed();
                break;
            default:
                // clear the text field
                com.google.android.material.textfield.TextInputLayout cardHolder = (com.google.android.material.textfield.TextInputLayout) target;
                // When the edit text is null nothing is cleared and the refresh is skipped. A null Editable skips only
                // the clear, and the refresh still runs.
                EditText t = cardHolder.getEditText();
                if (t != null) {
                    Editable text = t.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // The end icon's state is refreshed after the clear, so the icon matches the
                    // now-empty field.
                    cardHolder.refreshEndIconDrawableState();
                }
        }
    }
}
