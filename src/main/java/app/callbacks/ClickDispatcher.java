/*
 * Runs one of eleven click behaviours, chosen by an integer action fixed at construction, on a
 * target object whose required class depends on that action. Actions 0 to 9 cast the target to a
 * specific class, mostly an activity, and then read or change its public fields and some static
 * flags directly. Those behaviours validate and save a goal, build a sticker picker, mask a
 * password, show tips, open a store page, or leave a screen. Any other action treats the target as
 * a Toolbar. The action and target pair is the only state, so the target must match the action or
 * the cast fails when the click arrives.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.app.befriend.R;
import com.app.befriend._crush;
import com.app.befriend.access;
import com.app.befriend.blocklist;
import com.app.befriend.check;
import com.app.befriend.dialog_details;
import com.app.befriend.favorites;
import com.app.befriend.login_reg;
import com.app.befriend.main;
import com.app.befriend.my_card;
import com.app.befriend.settings_act;
import com.app.befriend.social;

import androidx.appcompat.widget.Toolbar;

/**
 * Both fields are final, so an instance always performs the same action on the same target, and
 * attaching it to several views repeats that behaviour for each of them.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick and so fixes which class target must be: for example, 2 needs
     * a check activity and 7 needs a my_card.adapter.
     */
    public final int action;
    /**
     * Typed as Object so one dispatcher class can serve unrelated classes. The cast happens only
     * at click time, so a target of the wrong class for action is not caught here but throws
     * ClassCastException when the view is tapped.
     */
    public final Object target;

    /**
     * Stores the pair without checks. Every branch dereferences target, so a null target is
     * accepted here and fails only on the first click.
     */
    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * The clicked view is ignored, and behaviour comes only from action and target. Each case ends
     * in return, so no case falls through into the next one or into default.
     */
    @Override
    public final void onClick(View view) {
        switch (action) {

        case 0:
            // The whole behaviour is delegated to the _crush method, and nothing else happens on
            // this click.
            _crush act = (_crush) target;
            act.showErrorDetails();
            return;

        case 1: // blocklist — go back
            blocklist blocklistAct = (blocklist) target;
            // Goes through onBackPressed rather than finish, so whatever back handling blocklist
            // defines runs exactly as if the system back key were pressed.
            blocklistAct.onBackPressed();
            return;

        case 2: // check — save the goal, or ask for full access first
            // findEdit, shakeAnimation, preferences, editor and goalText are read straight off the
            // activity, so they must be initialised before the first click reaches this case.
            check checkAct = (check) target;

            // The text is trimmed before it is measured, so surrounding spaces do not count. "
            // hello world " trims to 11 characters and passes, while "   abc   " trims to 3 and
            // takes this branch, as does any length under ten.
            if (checkAct.findEdit.getText().toString().trim().equalsIgnoreCase("")
                    || checkAct.findEdit.getText().toString().trim().length() < 10) {

                // Invalid input only shakes the field: nothing is saved and no other screen opens.
                checkAct.findEdit.startAnimation(checkAct.shakeAnimation);

            } else if (!checkAct.preferences.contains("user_full_access")) {

                // Only the presence of the user_full_access key is tested, not its stored value.
                // The launch is also skipped while the activity is finishing, so a tap during
                // teardown does nothing.
                if (!checkAct.isFinishing()) {
                    Intent accessIntent = new Intent(checkAct, access.class);
                    accessIntent.putExtra("blink_func", 6);
                    // check.stopped is static and so shared by every check instance. It is set
                    // before startActivity, so a second quick tap sees true and launches nothing.
                    // Nothing in this method clears it, so later taps on this branch open no
                    // screen unless it is reset elsewhere.
                    if (!check.stopped) {
                        check.stopped = true;
                        checkAct.startActivity(accessIntent);
                    }
                }

            } else {
                // The same trimmed text goes to both the visible goal label and the check_goal
                // preference, so the two agree. The field is read and trimmed again for each use
                // rather than cached.
                checkAct.goalText.setText(checkAct.findEdit.getText().toString().trim());
                checkAct.editor.putString("check_goal", checkAct.findEdit.getText().toString().trim());
                // The edit is applied before showSearching is called, so saving the goal always
                // precedes the next step.
                checkAct.editor.apply();

                // Reached only with a goal of at least ten trimmed characters and the full-access
                // key present.
                checkAct.showSearching();
            }
            return;

        case 3: // dialog_details — sticker picker
            // Uses the activity's stickersButton, clickAnimation and prefs fields and the static
            // isOffline and canSendMessages members, so the target must be a dialog_details.
            dialog_details dialogAct = (dialog_details) target;
            // The animation and the firstTextChange flag are set on every tap, before any check,
            // so both happen even when an alert is shown or no picker opens.
            dialogAct.stickersButton.startAnimation(dialogAct.clickAnimation);
            dialogAct.firstTextChange = true;

            // The checks run in a fixed order and the first failure wins: offline first, then a
            // missing user_add_card key, then a missing user_have_card key. Each failure shows an
            // alert with its own final argument, 0, 1 or 2, and both keys are tested only for
            // presence.
            if (dialog_details.isOffline(dialogAct)) {
                // Each of the three alerts is skipped while the activity is finishing, so a tap
                // during teardown shows nothing.
                if (!dialogAct.isFinishing()) {
                    dialogAct.showAlert(
                            dialogAct.getString(R.string.notification),
                            dialogAct.getString(R.string.error_no_internet), 0);
                }
            } else if (!dialogAct.prefs.contains("user_add_card")) {
                if (!dialogAct.isFinishing()) {
                    dialogAct.showAlert(
                            dialogAct.getString(R.string.notification),
                            dialogAct.getString(R.string.alert_sticker), 1);
                }
            } else if (!dialogAct.prefs.contains("user_have_card")) {
                if (!dialogAct.isFinishing()) {
                    dialogAct.showAlert(
                            dialogAct.getString(R.string.notification),
                            dialogAct.getString(R.string.alert_no_have_card), 2);
                }
            } else if (dialog_details.canSendMessages && !dialogAct.isFinishing()) {

                // Reached only when the device is online, both card keys exist, the static
                // canSendMessages is true and the activity is alive. If canSendMessages is false,
                // the tap ends after the animation, with no picker and no alert.
                AlertDialog.Builder stickersBuilder =
                        new AlertDialog.Builder(dialogAct, R.style.Transparent);
                // Inflated with a null parent, so the layout root stays unattached until setView
                // places it inside the dialog.
                View stickerView =
                        LayoutInflater.from(dialogAct).inflate(R.layout._dialog_stickers, null);

                // Each sticker view is looked up by id in the freshly inflated layout before the
                // dialog is built. An id absent from _dialog_stickers would give null here and
                // fail once its listener is set further down.
                View img_ds_face = stickerView.findViewById(R.id.img_ds_face);
                View img_ds_sold = stickerView.findViewById(R.id.img_ds_sold);
                View img_ds_oki = stickerView.findViewById(R.id.img_ds_oki);
                View img_ds_kiss = stickerView.findViewById(R.id.img_ds_kiss);
                View img_ds_despond = stickerView.findViewById(R.id.img_ds_despond);
                View img_ds_hm = stickerView.findViewById(R.id.img_ds_hm);
                View img_ds_devil = stickerView.findViewById(R.id.img_ds_devil);
                View img_ds_shit = stickerView.findViewById(R.id.img_ds_shit);
                View img_ds_well = stickerView.findViewById(R.id.img_ds_well);
                View img_ds_fing = stickerView.findViewById(R.id.img_ds_fing);
                View img_ds_please = stickerView.findViewById(R.id.img_ds_please);
                View img_ds_ups = stickerView.findViewById(R.id.img_ds_ups);
                View img_ds_blabla = stickerView.findViewById(R.id.img_ds_blabla);
                View img_ds_hhh = stickerView.findViewById(R.id.img_ds_hhh);
                View img_ds_wht = stickerView.findViewById(R.id.img_ds_wht);
                View img_ds_cry = stickerView.findViewById(R.id.img_ds_cry);
                View img_ds_laugh = stickerView.findViewById(R.id.img_ds_laugh);
                View img_ds_surprise = stickerView.findViewById(R.id.img_ds_surprise);
                View img_ds_love = stickerView.findViewById(R.id.img_ds_love);
                View img_ds_tong = stickerView.findViewById(R.id.img_ds_tong);
                View img_ds_down = stickerView.findViewById(R.id.img_ds_down);
                View img_ds_bye = stickerView.findViewById(R.id.img_ds_bye);
                View img_ds_omg = stickerView.findViewById(R.id.img_ds_omg);
                View img_ds_godd = stickerView.findViewById(R.id.img_ds_godd);
                View img_ds_pain = stickerView.findViewById(R.id.img_ds_pain);
                View img_ds_warm = stickerView.findViewById(R.id.img_ds_warm);
                View img_ds_fire = stickerView.findViewById(R.id.img_ds_fire);
                View img_ds_stop = stickerView.findViewById(R.id.img_ds_stop);
                View img_ds_drink = stickerView.findViewById(R.id.img_ds_drink);
                View img_ds_money = stickerView.findViewById(R.id.img_ds_money);
                View img_ds_dance = stickerView.findViewById(R.id.img_ds_dance);
                View img_ds_style = stickerView.findViewById(R.id.img_ds_style);
                View img_ds_omn = stickerView.findViewById(R.id.img_ds_omn);
                View img_ds_heart = stickerView.findViewById(R.id.img_ds_heart);
                View img_ds_uff = stickerView.findViewById(R.id.img_ds_uff);
                View img_ds_ohno = stickerView.findViewById(R.id.img_ds_ohno);
                View img_ds_work = stickerView.findViewById(R.id.img_ds_work);
                View img_ds_kuku = stickerView.findViewById(R.id.img_ds_kuku);
                View img_ds_relax = stickerView.findViewById(R.id.img_ds_relax);
                View img_ds_krinzh = stickerView.findViewById(R.id.img_ds_krinzh);
                View img_ds_smile = stickerView.findViewById(R.id.img_ds_smile);
                View img_ds_cute = stickerView.findViewById(R.id.img_ds_cute);
                View img_ds_idea = stickerView.findViewById(R.id.img_ds_idea);
                View img_ds_amaze = stickerView.findViewById(R.id.img_ds_amaze);
                View img_ds_fool = stickerView.findViewById(R.id.img_ds_fool);
                View img_ds_silent = stickerView.findViewById(R.id.img_ds_silent);
                View img_ds_fogot = stickerView.findViewById(R.id.img_ds_fogot);
                View img_ds_ok = stickerView.findViewById(R.id.img_ds_ok);
                View img_ds_conn = stickerView.findViewById(R.id.img_ds_conn);
                View img_ds_sad = stickerView.findViewById(R.id.img_ds_sad);
                View img_ds_noway = stickerView.findViewById(R.id.img_ds_noway);
                View img_ds_think = stickerView.findViewById(R.id.img_ds_think);
                View img_ds_bouq = stickerView.findViewById(R.id.img_ds_bouq);
                View img_ds_wink = stickerView.findViewById(R.id.img_ds_wink);
                View img_ds_awesome = stickerView.findViewById(R.id.img_ds_awesome);
                View img_ds_hot = stickerView.findViewById(R.id.img_ds_hot);
                View img_ds_doit = stickerView.findViewById(R.id.img_ds_doit);
                View img_ds_nohit = stickerView.findViewById(R.id.img_ds_nohit);
                View img_ds_sneeze = stickerView.findViewById(R.id.img_ds_sneeze);
                View img_ds_stay = stickerView.findViewById(R.id.img_ds_stay);
                View img_ds_lament = stickerView.findViewById(R.id.img_ds_lament);
                View img_ds_okay = stickerView.findViewById(R.id.img_ds_okay);
                View img_ds_nodiff = stickerView.findViewById(R.id.img_ds_nodiff);
                View img_ds_swear = stickerView.findViewById(R.id.img_ds_swear);
                View img_ds_andso = stickerView.findViewById(R.id.img_ds_andso);
                View img_ds_what = stickerView.findViewById(R.id.img_ds_what);
                View img_ds_busy = stickerView.findViewById(R.id.img_ds_busy);
                View img_ds_inlove = stickerView.findViewById(R.id.img_ds_inlove);
                View img_ds_roar = stickerView.findViewById(R.id.img_ds_roar);
                View img_ds_bother = stickerView.findViewById(R.id.img_ds_bother);
                View img_ds_handsome = stickerView.findViewById(R.id.img_ds_handsome);
                View img_ds_chao = stickerView.findViewById(R.id.img_ds_chao);
                View img_ds_indif = stickerView.findViewById(R.id.img_ds_indif);
                View img_ds_angry = stickerView.findViewById(R.id.img_ds_angry);
                View img_ds_emb = stickerView.findViewById(R.id.img_ds_emb);
                View img_ds_small = stickerView.findViewById(R.id.img_ds_small);
                View img_ds_wond = stickerView.findViewById(R.id.img_ds_wond);
                View img_ds_facep = stickerView.findViewById(R.id.img_ds_facep);
                View img_ds_maybe = stickerView.findViewById(R.id.img_ds_maybe);
                View img_ds_dknow = stickerView.findViewById(R.id.img_ds_dknow);
                View img_ds_fright = stickerView.findViewById(R.id.img_ds_fright);
                View img_ds_sorr = stickerView.findViewById(R.id.img_ds_sorr);
                View img_ds_beg = stickerView.findViewById(R.id.img_ds_beg);
                View img_ds_weep = stickerView.findViewById(R.id.img_ds_weep);
                View img_ds_broke = stickerView.findViewById(R.id.img_ds_broke);
                View img_ds_akiss = stickerView.findViewById(R.id.img_ds_akiss);
                View img_ds_enam = stickerView.findViewById(R.id.img_ds_enam);
                View img_ds_rose = stickerView.findViewById(R.id.img_ds_rose);
                View img_ds_donut = stickerView.findViewById(R.id.img_ds_donut);
                View img_ds_coffee = stickerView.findViewById(R.id.img_ds_coffee);
                View img_ds_juice = stickerView.findViewById(R.id.img_ds_juice);
                View img_ds_fat = stickerView.findViewById(R.id.img_ds_fat);
                View img_ds_gift = stickerView.findViewById(R.id.img_ds_gift);
                View img_ds_eyes = stickerView.findViewById(R.id.img_ds_eyes);
                View img_ds_bla = stickerView.findViewById(R.id.img_ds_bla);
                View img_ds_haha = stickerView.findViewById(R.id.img_ds_haha);
                View img_ds_aaaa = stickerView.findViewById(R.id.img_ds_aaaa);
                View img_ds_bam = stickerView.findViewById(R.id.img_ds_bam);
                View img_ds_sick = stickerView.findViewById(R.id.img_ds_sick);
                View img_ds_amur = stickerView.findViewById(R.id.img_ds_amur);
                View img_ds_rage = stickerView.findViewById(R.id.img_ds_rage);
                View img_ds_rock = stickerView.findViewById(R.id.img_ds_rock);
                View img_ds_blaze = stickerView.findViewById(R.id.img_ds_blaze);
                View img_ds_rich = stickerView.findViewById(R.id.img_ds_rich);
                View img_ds_bear = stickerView.findViewById(R.id.img_ds_bear);
                View img_ds_dream = stickerView.findViewById(R.id.img_ds_dream);
                View img_ds_balls = stickerView.findViewById(R.id.img_ds_balls);
                View img_ds_sage = stickerView.findViewById(R.id.img_ds_sage);

                stickersBuilder.setView(stickerView);
                // Being cancelable, the picker can be closed with the back key without choosing a
                // sticker.
                stickersBuilder.setCancelable(true);
                AlertDialog stickerDialog = stickersBuilder.create();
                // Listeners are attached after show but still inside this same onClick on the UI
                // thread, so no tap on the picker can be handled before they are in place.
                stickerDialog.show();

                // Each sticker gets a new listener holding the activity, the dialog and an
                // integer. Five listener classes are used and the integers are passed through
                // unchanged, so the same integer can appear under several classes: 2 goes to all
                // five, on img_ds_ups, img_ds_blabla, img_ds_hhh, img_ds_wht and img_ds_cry.
                img_ds_face.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 0));
                img_ds_sold.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 3));
                img_ds_oki.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 6));
                img_ds_kiss.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 8));
                img_ds_despond.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 10));
                img_ds_hm.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 12));
                img_ds_devil.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 14));
                img_ds_shit.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 17));
                img_ds_well.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 19));
                img_ds_fing.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 21));

                // The listener class and the integer together set what a tap on a view does, so a
                // number alone does not identify a sticker: img_ds_please pairs GiftClickListener
                // with 1, while img_ds_bear pairs SmileyDialogClickListener with 1.
                img_ds_please.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 1));
                img_ds_ups.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 2));
                img_ds_blabla.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 2));
                img_ds_hhh.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 2));
                img_ds_wht.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 2));
                img_ds_cry.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 2));

                img_ds_laugh.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 3));
                img_ds_surprise.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 3));
                img_ds_love.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 3));
                img_ds_tong.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 3));
                img_ds_down.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 4));
                img_ds_bye.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 4));
                img_ds_omg.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 4));
                img_ds_godd.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 4));
                img_ds_pain.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 4));

                img_ds_warm.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 5));
                img_ds_fire.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 5));
                img_ds_stop.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 5));
                img_ds_drink.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 5));
                img_ds_money.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 5));

                img_ds_dance.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 6));
                img_ds_style.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 6));
                img_ds_omn.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 6));
                img_ds_heart.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 6));

                img_ds_uff.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 7));
                img_ds_ohno.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 7));
                img_ds_work.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 7));
                img_ds_krinzh.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 7));
                img_ds_kuku.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 7));

                img_ds_relax.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 8));
                img_ds_smile.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 8));
                img_ds_cute.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 8));
                img_ds_idea.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 8));

                img_ds_amaze.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 9));
                img_ds_fool.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 9));
                img_ds_silent.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 9));
                img_ds_fogot.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 9));
                img_ds_ok.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 9));

                img_ds_conn.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 10));
                img_ds_sad.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 10));
                img_ds_noway.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 10));
                img_ds_think.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 10));

                img_ds_bouq.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 11));
                img_ds_wink.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 11));
                img_ds_awesome.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 11));
                img_ds_hot.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 11));
                img_ds_doit.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 11));

                img_ds_nohit.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 12));
                img_ds_sneeze.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 12));
                img_ds_stay.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 12));
                img_ds_lament.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 12));

                img_ds_okay.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 13));
                img_ds_nodiff.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 13));
                img_ds_swear.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 13));
                img_ds_andso.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 13));
                img_ds_what.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 13));

                img_ds_busy.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 14));
                img_ds_inlove.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 14));
                img_ds_roar.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 14));
                img_ds_bother.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 14));

                img_ds_handsome.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 15));
                img_ds_chao.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 15));
                img_ds_indif.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 15));
                img_ds_angry.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 15));
                img_ds_emb.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 15));

                img_ds_small.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 16));
                img_ds_wond.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 16));
                img_ds_facep.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 16));
                img_ds_maybe.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 16));
                img_ds_dknow.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 16));

                img_ds_fright.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 17));
                img_ds_sorr.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 17));
                img_ds_beg.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 17));
                img_ds_weep.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 17));

                img_ds_broke.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 18));
                img_ds_akiss.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 18));
                img_ds_enam.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 18));
                img_ds_rose.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 18));
                img_ds_donut.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 18));

                img_ds_coffee.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 19));
                img_ds_juice.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 19));
                img_ds_fat.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 19));
                img_ds_gift.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 19));

                img_ds_eyes.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 20));
                img_ds_bla.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 20));
                img_ds_haha.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 20));
                img_ds_aaaa.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 20));
                img_ds_bam.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 20));

                img_ds_sick.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 21));
                img_ds_amur.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 21));

                // Integers 0 and 1 come back here under other classes than before. For example, 0
                // first went to SmileyDialogClickListener on img_ds_face and now goes to
                // EmoticonDialogClickListener, StickerClickListener, EmoticonClickListener and
                // GiftClickListener in turn.
                img_ds_rage.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 0));
                img_ds_rock.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 0));
                img_ds_blaze.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 0));
                img_ds_rich.setOnClickListener(new GiftClickListener(dialogAct, stickerDialog, 0));

                img_ds_bear.setOnClickListener(new SmileyDialogClickListener(dialogAct, stickerDialog, 1));
                img_ds_dream.setOnClickListener(new EmoticonDialogClickListener(dialogAct, stickerDialog, 1));
                img_ds_balls.setOnClickListener(new StickerClickListener(dialogAct, stickerDialog, 1));
                img_ds_sage.setOnClickListener(new EmoticonClickListener(dialogAct, stickerDialog, 1));
            }
            // Once this method returns, the picker dialog is still referenced by every listener
            // created above.
            return;

        case 4: // favorites — go back
            favorites favoritesAct = (favorites) target;
            // Same handling as the blocklist case, applied to the favorites screen.
            favoritesAct.onBackPressed();
            return;

        case 5: // login_reg — hide the password
            // login_reg must expose passEdit, showPassIcon and hidePassIcon, and all three are
            // changed together so the field and the icons stay consistent.
            login_reg regAct = (login_reg) target;
            // A new transformation is created on each tap. It masks only what is displayed, so
            // getText still returns the full typed password.
            regAct.passEdit.setTransformationMethod(new PasswordTransformationMethod());
            // The icons swap so only the one for the opposite action is visible. INVISIBLE keeps
            // showPassIcon's space in the layout, so the row does not shift.
            regAct.showPassIcon.setVisibility(View.INVISIBLE);
            regAct.hidePassIcon.setVisibility(View.VISIBLE);
            // Changing the transformation method can move the cursor, so it is put back at the
            // end: for a 9-character password the selection goes to index 9.
            regAct.passEdit.setSelection(regAct.passEdit.getText().length());
            return;

        case 6: // main — chat help tip
            main mainAct = (main) target;
            // The tip is skipped while the activity is finishing, since showing a dialog on a
            // finishing activity can fail.
            if (!mainAct.isFinishing()) {
                // The body joins three tip strings around the static chatMessCost. With a cost of
                // 5 it reads tip_1, a blank line, then "<tip_2> 5 <badges_caption_>. <tip_3>". The
                // cost is read at click time, so a change to chatMessCost shows on the next tap.
                mainAct.showMessageDialog(
                        mainAct.getString(R.string.tip),
                        mainAct.getString(R.string.tip_chat_help_tip_1)
                        + "\n\n" + mainAct.getString(R.string.tip_chat_help_tip_2)
                        + " " + main.chatMessCost + " " + mainAct.getString(R.string.badges_caption_)
                        + ". " + mainAct.getString(R.string.tip_chat_help_tip_3),
                        0);
            }
            return;

        case 7: // my_card — card block info
            // Here target is my_card.adapter, not an activity; the activity is reached through its
            // outer field.
            my_card myCardAct = ((my_card.adapter) target).outer;
            // The finishing check uses the outer activity, the same object that shows the message.
            if (!myCardAct.isFinishing()) {
                // Built from three string parts and the two static thresholds, each joined by one
                // space. With reportsBlock 3 and dislikesBlock 10 it reads "<info_1> 3 <info_2> 10
                // <info_3>".
                myCardAct.showMessage(
                        myCardAct.getString(R.string.notification),
                        myCardAct.getString(R.string.my_cards_block_info_1) + " "
                        + my_card.reportsBlock + " "
                        + myCardAct.getString(R.string.my_cards_block_info_2) + " "
                        + my_card.dislikesBlock + " "
                        + myCardAct.getString(R.string.my_cards_block_info_3),
                        0);
            }
            return;

        case 8: // settings_act — open the app's store page
            settings_act settingsAct = (settings_act) target;
            if (!settingsAct.isFinishing()) {
                // The store name comes from a string resource, not from preferences. A value
                // matching none of google, site, rus or nash makes this tap do nothing.
                String appStore = settingsAct.getString(R.string.var_app_store);
                if (androidx.activity.TextHelpers.trimmedEquals(appStore, "google") || androidx.activity.TextHelpers.trimmedEquals(appStore, "site")) {
                    // Each store branch opens a page only when its own package key is stored in
                    // prefs; without the key the tap does nothing.
                    if (settingsAct.prefs.contains("app_package")) {
                        try {
                            // settingsChanged is static and is set before startActivity, so
                            // repeated taps cannot open the store twice. After a successful launch
                            // it stays true, because only the catch below clears it.
                            if (!settingsAct.isFinishing() && !settings_act.settingsChanged) {
                                settings_act.settingsChanged = true;
                                // The URI is the trimmed market prefix followed by the trimmed
                                // stored package, so stray spaces end up in neither part. With
                                // prefix P and a stored value of " a.b ", the URI is P followed by
                                // "a.b".
                                settingsAct.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(settingsAct.getString(R.string.var_app_market).trim()
                                                + settingsAct.prefs.getString("app_package", settingsAct.getPackageName()).trim())));
                            }
                        } catch (ActivityNotFoundException aNFE) {
                            // Reached when no installed app handles the first URI. The error is
                            // only logged, and the click then tries the var_app_gp_market_url
                            // prefix with the same package.
                            aNFE.printStackTrace();
                            // the first attempt already set the flag; clear it so the fallback can run
                            settings_act.settingsChanged = false;
                            try {
                                // If this second launch also throws, the flag remains true, since
                                // it was set before startActivity and the inner catch leaves it.
                                if (!settingsAct.isFinishing() && !settings_act.settingsChanged) {
                                    settings_act.settingsChanged = true;
                                    settingsAct.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(settingsAct.getString(R.string.var_app_gp_market_url).trim()
                                                    + settingsAct.prefs.getString("app_package", settingsAct.getPackageName()).trim())));
                                }
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (androidx.activity.TextHelpers.trimmedEquals(appStore, "rus")) {
                    // The rus branch has a single prefix and no second attempt. If no app handles
                    // the link, the error is logged and settingsChanged stays true.
                    if (settingsAct.prefs.contains("app_package_rus")) {
                        try {
                            if (!settingsAct.isFinishing() && !settings_act.settingsChanged) {
                                settings_act.settingsChanged = true;
                                settingsAct.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(settingsAct.getString(R.string.var_app_rus_market_url).trim()
                                                + settingsAct.prefs.getString("app_package_rus", settingsAct.getPackageName()).trim())));
                            }
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (androidx.activity.TextHelpers.trimmedEquals(appStore, "nash")) {
                    // Same pattern as rus, using app_package_nash and var_app_nash_market_url.
                    if (settingsAct.prefs.contains("app_package_nash")) {
                        try {
                            if (!settingsAct.isFinishing() && !settings_act.settingsChanged) {
                                settings_act.settingsChanged = true;
                                settingsAct.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(settingsAct.getString(R.string.var_app_nash_market_url).trim()
                                                + settingsAct.prefs.getString("app_package_nash", settingsAct.getPackageName()).trim())));
                            }
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return;

        case 9: // social — close
            social socialAct = (social) target;
            // Ends the activity directly with finish, rather than through onBackPressed as the
            // blocklist and favorites cases do.
            socialAct.finish();
            return;

        // Any action outside 0 to 9, negative ones included, lands here, so target must then
        // be a Toolbar.
        default:
            ((Toolbar) target).collapseActionView();
        }
    }
}
