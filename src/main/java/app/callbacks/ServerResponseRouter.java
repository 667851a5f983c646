/*
 * Turns the string replies of Volley requests from three screens into UI feedback and saved state.
 * The kind field picks the branch. With 0 the reply is for a gift sent from contact, with 1 it is
 * for a send from dialog_details, and any other value means registration in login_reg; target must
 * be that screen type or the cast throws. Each branch sorts the reply by keyword substrings,
 * tested in a fixed order, and value carries that branch's request argument. Branch 1 and the
 * registration branch stop the RequestQueue before anything else, while branch 0 stops it only on
 * failure.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.access;
import com.app.befriend.contact;
import com.app.befriend.dialog_details;
import com.app.befriend.login_reg;

/**
 * The raw Response.Listener passes the reply as Object, and each branch casts it to String, so a
 * reply of any other type throws ClassCastException.
 */
public final class ServerResponseRouter implements com.android.volley.Response.Listener {

    /**
     * The screen that sent the request, cast to contact, dialog_details or login_reg depending on
     * kind.
     */
    public final androidx.appcompat.app.AppCompatActivity target;
    /**
     * The queue that sent the request, stopped once its reply has been handled.
     */
    public final com.android.volley.RequestQueue completion;
    /**
     * The request argument: the gift code for kind 0, the argument passed to loadDialogs for kind
     * 1, and the email that is saved after a successful registration otherwise.
     */
    public final String value;
    public final int kind;

    /**
     * Kind is fixed at 0, so this instance always takes the gift branch; note that the queue comes
     * first here, unlike in the four-argument constructor.
     */
    public ServerResponseRouter(com.android.volley.RequestQueue callback, contact contactScreen, String giftCode) {
        this.kind = 0;
        this.target = contactScreen;
        this.value = giftCode;
        this.completion = callback;
    }

    /**
     * A kind of 0 or 1 picks its own branch, and every other value falls to the registration
     * branch.
     */
    public ServerResponseRouter(androidx.appcompat.app.AppCompatActivity target, com.android.volley.RequestQueue completion, String value, int kind) {
        this.kind = kind;
        this.target = target;
        this.completion = completion;
        this.value = value;
    }

    @Override
    public void onResponse(Object response) {
        switch (this.kind) {
            case 0: {
                contact screen = (contact) this.target;
                String str = (String) response;
                int id = 0;
                // This test comes before the success test, so a reply that contains both no_badges
                // and success is treated as a badge shortage. The reply is lowercased first, so
                // NO_BADGES also matches.
                if (str.toLowerCase().trim().contains("no_badges")) {
                    if (!screen.isFinishing()) {
                        // The message joins its parts with spaces. If giftCost were 10, the text
                        // would be the need-badges string, then 10, then the badges caption and a
                        // trailing ". ".
                        screen.showAlertWithPurchase(screen.getString(R.string.gift), screen.getString(R.string.gift_need_badges) + " " + contact.giftCost + " " + screen.getString(R.string.badges_caption_) + ". ");
                    }
                } else if (androidx.fragment.app.RequestHelpers.replyContains(str, "success")) {
                    // The code is trimmed and then compared case-insensitively for whole equality,
                    // asterisks included. For example, " *GIFT_Roses* " matches only *gift_roses*
                    // and never *gift_rose*, because the check uses equality, not containment.
                    if (this.value.trim().equalsIgnoreCase("*gift_boxg*")) {
                        id = R.drawable.gift_boxg;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_boxb*")) {
                        id = R.drawable.gift_boxb;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_boxw*")) {
                        id = R.drawable.gift_boxw;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_rose*")) {
                        id = R.drawable.gift_rose;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_roses*")) {
                        id = R.drawable.gift_roses;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_tulips*")) {
                        id = R.drawable.gift_tulips;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_icecream*")) {
                        id = R.drawable.gift_icecream;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_straw*")) {
                        id = R.drawable.gift_straw;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_cake*")) {
                        id = R.drawable.gift_cake;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_coffee*")) {
                        id = R.drawable.gift_coffee;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_beer*")) {
                        id = R.drawable.gift_beer;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_juice*")) {
                        id = R.drawable.gift_juice;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_money*")) {
                        id = R.drawable.gift_money;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_watches*")) {
                        id = R.drawable.gift_watches;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_car*")) {
                        id = R.drawable.gift_car;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_rings*")) {
                        id = R.drawable.gift_rings;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_hring*")) {
                        id = R.drawable.gift_hring;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_mring*")) {
                        id = R.drawable.gift_mring;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_bow*")) {
                        id = R.drawable.gift_bow;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_hearts*")) {
                        id = R.drawable.gift_hearts;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_crown*")) {
                        id = R.drawable.gift_crown;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_cat*")) {
                        id = R.drawable.gift_cat;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_dog*")) {
                        id = R.drawable.gift_dog;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_bear*")) {
                        id = R.drawable.gift_bear;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_snowm*")) {
                        id = R.drawable.gift_snowm;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_bells*")) {
                        id = R.drawable.gift_bells;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_crtree*")) {
                        id = R.drawable.gift_crtree;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_glasses*")) {
                        id = R.drawable.gift_glasses;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_shales*")) {
                        id = R.drawable.gift_shales;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_bfish*")) {
                        id = R.drawable.gift_bfish;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_candle*")) {
                        id = R.drawable.gift_candle;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_bat*")) {
                        id = R.drawable.gift_bat;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_pumkin*")) {
                        id = R.drawable.gift_pumkin;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_map*")) {
                        id = R.drawable.gift_map;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_treasure*")) {
                        id = R.drawable.gift_treasure;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_pship*")) {
                        id = R.drawable.gift_pship;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_banana*")) {
                        id = R.drawable.gift_banana;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_apricot*")) {
                        id = R.drawable.gift_apricot;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_donut*")) {
                        id = R.drawable.gift_donut;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_scake*")) {
                        id = R.drawable.gift_scake;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_hamb*")) {
                        id = R.drawable.gift_hamb;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_cognac*")) {
                        id = R.drawable.gift_cognac;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_cards*")) {
                        id = R.drawable.gift_cards;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_game*")) {
                        id = R.drawable.gift_game;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_ball*")) {
                        id = R.drawable.gift_ball;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_gun*")) {
                        id = R.drawable.gift_gun;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_bike*")) {
                        id = R.drawable.gift_bike;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_yaht*")) {
                        id = R.drawable.gift_yaht;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_bheart*")) {
                        id = R.drawable.gift_bheart;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_wheart*")) {
                        id = R.drawable.gift_wheart;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_aheart*")) {
                        id = R.drawable.gift_aheart;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_dragon*")) {
                        id = R.drawable.gift_dragon;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_fox*")) {
                        id = R.drawable.gift_fox;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_panda*")) {
                        id = R.drawable.gift_panda;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_hsanta*")) {
                        id = R.drawable.gift_hsanta;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_chball*")) {
                        id = R.drawable.gift_chball;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_antler*")) {
                        id = R.drawable.gift_antler;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_flippers*")) {
                        id = R.drawable.gift_flippers;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_umbrella*")) {
                        id = R.drawable.gift_umbrella;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_starfish*")) {
                        id = R.drawable.gift_starfish;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_shoes*")) {
                        id = R.drawable.gift_shoes;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_binoc*")) {
                        id = R.drawable.gift_binoc;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_phones*")) {
                        id = R.drawable.gift_phones;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_compass*")) {
                        id = R.drawable.gift_compass;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_sglass*")) {
                        id = R.drawable.gift_sglass;
                    } else if (this.value.trim().equalsIgnoreCase("*gift_pparty*")) {
                        id = R.drawable.gift_pparty;
                    }
                    // Unknown gift codes get no animation
                    if (id != 0) {
                        // Runs the pop animation for the matched gift drawable on the screen's
                        // animEffect.
                        ViewAnimations.animatePop(id, screen.animEffect);
                    }
                    // The toast appears only for newer users. If newby_launches were 3, a launch
                    // count of 3 would show it and a count of 4 would not.
                    if (contact.launches <= screen.getResources().getInteger(R.integer.newby_launches)) {
                        Toast.makeText(screen.getApplicationContext(), screen.getString(R.string.gift_send_success), 0).show();
                    }
                    // Drops the current adapter before loadGifts rebuilds the list, so the gift
                    // just sent can appear.
                    screen.giftList.setAdapter(null);
                    screen.loadGifts();
                } else {
                    // Any reply that is neither a shortage nor a success counts as a send error.
                    // In the gift branch, only this path stops the queue.
                    if (!screen.isFinishing()) {
                        screen.showAlert(screen.getString(R.string.notification), screen.getString(R.string.error_send_gift), 0);
                    }
                    this.completion.stop();
                }
                break;
            }
            case 1: {
                dialog_details screen2 = (dialog_details) this.target;
                String str2 = (String) response;
                // The queue is stopped before the reply is inspected, so it stops on every outcome
                // of this branch, including replies that match no keyword.
                this.completion.stop();
                // This is tested first, so a reply that contains nocard never reaches the limit or
                // success checks.
                if (str2.toLowerCase().trim().contains("nocard")) {
                    screen2.showAlert(screen2.getString(R.string.notification), screen2.getString(R.string.dialog_no_card), 0);
                } else if (androidx.fragment.app.RequestHelpers.replyContains(str2, "limit")) {
                    // The access screen opens only when the user has no user_full_access
                    // preference and this activity is not closing.
                    if (!screen2.prefs.contains("user_full_access") && !screen2.isFinishing()) {
                        Intent intent = new Intent(screen2, access.class);
                        intent.putExtra("blink_func", 2);
                        // launchingAccess is static, so it is shared by every dialog_details
                        // instance. Once it is true, later limit replies open no second access
                        // screen until something else clears it.
                        if (!dialog_details.launchingAccess) {
                            dialog_details.launchingAccess = true;
                            screen2.startActivity(intent);
                        }
                    }
                } else if (androidx.fragment.app.RequestHelpers.replyContains(str2, "success")) {
                    // On success the dialogs are reloaded with the argument stored in value.
                    screen2.loadDialogs(this.value);
                    // When the reply also carries bonus_sendmess, a saved flag records that this
                    // bonus was granted; apply writes it asynchronously.
                    if (str2.toLowerCase().trim().contains("bonus_sendmess")) {
                        SharedPreferences.Editor edit = screen2.prefsEditor;
                        edit.putBoolean("bonus_sendmess_dialog", true);
                        edit.apply();
                    }
                }
                break;
            }
            default: {
                login_reg screen3 = (login_reg) this.target;
                String str3 = (String) response;
                // The queue is stopped and the controls are re-enabled on every outcome, so the
                // form is usable again whether registration worked or not.
                this.completion.stop();
                screen3.enableControls();
                // This test comes before the exist test, so a reply that contains both counts as a
                // success.
                if (str3.toLowerCase().trim().contains("success")) {
                    // The text is left empty when the activity is finishing, and in that case the
                    // dialog below is not shown either.
                    String string = !screen3.isFinishing() ? screen3.getString(R.string.reg_success) : "";
                    if (!screen3.isFinishing()) {
                        screen3.showDialog(screen3.getString(R.string.reg_caption), string, true);
                    }
                    SharedPreferences.Editor edit2 = screen3.prefsEditor;
                    // The registered email is saved as user_email only after a successful reply.
                    edit2.putString("user_email", this.value);
                    edit2.apply();
                } else if (androidx.fragment.app.RequestHelpers.replyContains(str3, "exist")) {
                    String string2 = screen3.isFinishing() ? "" : screen3.getString(R.string.reg_exist_cap);
                    String string3 = !screen3.isFinishing() ? screen3.getString(R.string.reg_exist) : "";
                    if (!screen3.isFinishing()) {
                        screen3.showDialog(string2, string3, true);
                    }
                } else {
                    // Any reply that contains neither success nor exist is an error. It is the
                    // only outcome that passes false to showDialog.
                    String string4 = screen3.isFinishing() ? "" : screen3.getString(R.string.reg_err_cap);
                    String string5 = !screen3.isFinishing() ? screen3.getString(R.string.reg_err) : "";
                    if (!screen3.isFinishing()) {
                        screen3.showDialog(string4, string5, false);
                    }
                }
                break;
            }
        }
    }
}
