/*
 * Routes clicks from many screens through one listener. caseId picks the action and also fixes the
 * class that target must be, so a mismatched pair fails with a ClassCastException at the cast.
 * Several cases read or set static fields on the screen classes, such as picker targets and
 * one-shot flags that stop a second tap from starting the same activity or request again. Case 5
 * sends a chat message through a new Volley queue per send, and case 10 opens the purchase screen
 * with values read from preferences.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.app.befriend.R;
import com.app.befriend.access;
import com.app.befriend.check;
import com.app.befriend.contact;
import com.app.befriend.dialogs;
import com.app.befriend.filter;
import com.app.befriend.login_reg;
import com.app.befriend.main;
import com.app.befriend.my_card;
import com.app.befriend.new_card;
import com.app.befriend.photo_full_screen;
import com.app.befriend.report;
import com.app.befriend.shp;
import com.app.befriend.shp_process;
import com.app.befriend.support;

public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; any value outside 0 to 10 takes the support branch.
     */
    public final int caseId;
    /**
     * Screen or adapter for the chosen case; its class must match that case's cast.
     */
    public final Object target;

    public ViewClickDispatcher(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (caseId) {

            case 0: {
                check activity = (check) target;
                activity.onBackPressed();
                break;
            }

            case 1: {
                contact activity = (contact) target;
                // Each screen stores its own picker target before opening a chooser. Values used
                // here: contact 2, filter 1, new_card 1.
                contact.counterIndex = 2;
                activity.updaterThree.show();
                break;
            }

            case 2: {
                dialogs activity = (dialogs) target;
                activity.onBackPressed();
                break;
            }

            case 3: {
                filter activity = (filter) target;
                // With filter.countryId at 0 the city chooser stays closed and a non-cancellable
                // filter_need_country notice is shown instead.
                if(filter.countryId == 0) {
                    if(!activity.isFinishing()) {
                        String title = activity.getString(R.string.notification);
                        String message = activity.getString(R.string.filter_need_country);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogThemeWhite);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setCancelable(false);
                        builder.setIcon(R.drawable.app_icon_small_dlg);
                        builder.setPositiveButton(activity.getString(R.string.ok), new DialogDismissListener(2));
                        builder.show();
                    }
                } else {
                    // Set before show, matching FilterClickListener2, which sets 0 for the country
                    // chooser and 5 for the goal chooser.
                    filter.filterTarget = 1;
                    activity.cityAdapter.show();
                }
                break;
            }

            case 4: {
                login_reg activity = (login_reg) target;
                // Same steps as LoginClickListener's other branch: plain-text password, swapped
                // icons and the cursor at the end.
                activity.passEdit.setTransformationMethod(null);
                activity.showPassIcon.setVisibility(View.VISIBLE);
                activity.hidePassIcon.setVisibility(View.INVISIBLE);
                activity.passEdit.setSelection(activity.passEdit.getText().length());
                break;
            }

            case 5: {
                main activity = (main) target;
                // Checks run in order and stop at the first that fails: offline, then no
                // user_add_card, then no user_have_card, each showing its own message with codes
                // 0, 1 and 2.
                if(main.isOffline(activity)) {
                    if(!activity.isFinishing()) {
                        activity.showMessageDialog(activity.getString(R.string.notification),
                                activity.getString(R.string.error_no_internet),
                                0);
                    }
                } else if(!activity.prefs.contains("user_add_card")) {
                    if(!activity.isFinishing()) {
                        activity.showMessageDialog(activity.getString(R.string.notification),
                                activity.getString(R.string.alert_mess),
                                1);
                    }
                } else if(!activity.prefs.contains("user_have_card")) {
                    if (!activity.isFinishing()) {
                        activity.showMessageDialog(activity.getString(R.string.notification),
                                activity.getString(R.string.alert_no_have_card),
                                2);
                    }
                } else {
                    final String chatText = activity.chatEdit.getText().toString().trim();

                    // Trimmed text of two characters or fewer is rejected with a shake: "ok"
                    // shakes, "hey" goes on.
                    if(chatText.equals("") || chatText.length() <= 2) {
                        activity.chatEdit.startAnimation(activity.shakeAnimation);
                    } else {
                        // While chatPanelOpened is true, taps do nothing and the typed text stays
                        // in the box; the first tap sets it and queues a delayed task.
                        if (!main.chatPanelOpened) {
                            main.chatPanelOpened = true;
                            // allow sending again after 3 seconds
                            new Handler(Looper.getMainLooper()).postDelayed(new ResetMainFlagRunnable(), 3000L);
                            if (activity.prefs.contains("user_add_card") && activity.prefs.contains("user_have_card")) {
                                // A new queue for each send; CardRequestCallback, handed to the
                                // request, stops that queue whenever it is invoked.
                                com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
                                CardRequestCallback dispatchCallback = new CardRequestCallback(queue, 2);
                                RequestResultHandler uiCallbackRouter = new RequestResultHandler(activity, queue, 0);
                                String url = activity.getString(R.string.var_app_site) + activity.getString(R.string.app_php_chat);
                                ChatSendRequest request = new ChatSendRequest(activity, url, uiCallbackRouter, dispatchCallback, chatText);
                                queue.add(request);
                            }
                            // Cleared once this branch is taken, whether or not the preference
                            // check above queued a request.
                            activity.chatEdit.setText("");
                        }
                    }
                }
                break;
            }

            case 6: {
                // Here target is the card list adapter, and its context must be a my_card screen.
                my_card.adapter adapter = (my_card.adapter) target;
                // The notice joins three strings with the static thresholds: with reportsBlock 5
                // and dislikesBlock 10 it reads info_1, then " 5 ", info_2, " 10 " and info_3.
                if(!((my_card) adapter.getContext()).isFinishing()) {
                    ((my_card) adapter.getContext()).showMessage(((my_card) adapter.getContext()).getString(R.string.notification),
                            ((my_card) adapter.getContext()).getString(R.string.my_cards_block_info_1) +
                                    " " + my_card.reportsBlock + " " +
                                    ((my_card) adapter.getContext()).getString(R.string.my_cards_block_info_2) +
                                    " " + my_card.dislikesBlock + " " +
                                    ((my_card) adapter.getContext()).getString(R.string.my_cards_block_info_3),
                            0);
                }
                break;
            }

            case 7: {
                new_card activity = (new_card) target;
                // Set before the dialog opens; NewCardClickListener2 sets 4 before the goal
                // dialog.
                new_card.pickTarget = 1;
                activity.cityDialog.show();
                break;
            }

            case 8: {
                photo_full_screen activity = (photo_full_screen) target;
                if (!activity.isFinishing()) {
                    Intent intent = new Intent(activity, access.class);
                    // Opens access with blink_func set to 4; resumeFlag lets only the first tap
                    // start it and is not cleared here.
                    intent.putExtra("blink_func", 4);
                    if (!photo_full_screen.resumeFlag) {
                        photo_full_screen.resumeFlag = true;
                        activity.startActivity(intent);
                    }
                }
                break;
            }

            case 9: {
                report activity = (report) target;
                activity.onBackPressed();
                break;
            }

            case 10: {
                shp activity = (shp) target;
                // Offline shows an error, online with shopOpen false shows shop_disable, and
                // online and open without pay_link_0 does nothing.
                if(shp.isOffline(activity.getApplicationContext())) {
                    if(!activity.isFinishing()) {
                        activity.showAlert(activity.getString(R.string.notification),
                                activity.getString(R.string.error_no_internet));
                    }
                } else {
                    if (shp.shopOpen) {
                        if(activity.prefs.contains("pay_link_0")) {
                            Intent intent = new Intent(activity, shp_process.class);
                            // Missing badge or cost entries fall back to "250"; purchase_id is "1"
                            // for every tap of this button.
                            intent.putExtra("badges", activity.prefs.getString("pay_badges_0", "250"));
                            intent.putExtra("cost", activity.prefs.getString("pay_cost_0", "250"));
                            intent.putExtra("link", activity.prefs.getString("pay_link_0", ""));
                            intent.putExtra("purchase_id", "1");
                            if (!activity.isFinishing()) {
                                // supportStarted keeps repeated taps from starting shp_process
                                // twice; it is not cleared here.
                                if (!shp.supportStarted) {
                                    shp.supportStarted = true;
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    } else {
                        if(!activity.isFinishing()) {
                            activity.showAlert(activity.getString(R.string.notification),
                                    activity.getString(R.string.shop_disable));
                        }
                    }
                }
                break;
            }

            default: {
                // Handles every caseId outside 0 to 10, including negatives, by going back from
                // the support screen.
                support activity = (support) target;
                activity.onBackPressed();
                break;
            }
        }
    }
}
