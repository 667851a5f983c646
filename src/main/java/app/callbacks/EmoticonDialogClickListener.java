/*
 * Handles a tap on one cell of a picker dialog by turning the position fixed at construction into
 * a token, sending it through dialog_details and then dismissing the dialog. Positions 0 to 21
 * send a message token through sendMessageIfAllowed, positions 22 to 28 send a gift token through
 * sendGift, and any other value sends *gift_ball*. If the send call throws, dismiss is never
 * reached and the dialog stays open.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.dialog_details;

public final class EmoticonDialogClickListener implements View.OnClickListener
{
    public final AlertDialog dialog;
    public final dialog_details details;
    /**
     * The View passed to onClick is ignored, so this index alone decides what is sent.
     */
    public final int position;

    public EmoticonDialogClickListener(final dialog_details dialog_details, final AlertDialog dialog, final int position) {
        this.position = position;
        this.details = dialog_details;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // Example: position 8 sends *kiss*, position 22 sends *gift_money*, and position 29 or -1
        // matches no label and sends *gift_ball* from the default.
        switch (this.position) {
            default:
                // Although it is written first, the default only runs when no case label from 0 to
                // 28 matches.
                this.details.sendGift("*gift_ball*");
                this.dialog.dismiss();
                break;
            // Cases 28 down to 22 pass gift tokens to sendGift; the message cases below use
            // sendMessageIfAllowed instead, so gifts and messages go through different
            // dialog_details methods.
            case 28:
                this.details.sendGift("*gift_rose*");
                this.dialog.dismiss();
                break;
            case 27:
                this.details.sendGift("*gift_pship*");
                this.dialog.dismiss();
                break;
            case 26:
                this.details.sendGift("*gift_candle*");
                this.dialog.dismiss();
                break;
            case 25:
                this.details.sendGift("*gift_crtree*");
                this.dialog.dismiss();
                break;
            case 24:
                this.details.sendGift("*gift_cat*");
                this.dialog.dismiss();
                break;
            case 23:
                this.details.sendGift("*gift_mring*");
                this.dialog.dismiss();
                break;
            case 22:
                this.details.sendGift("*gift_money*");
                this.dialog.dismiss();
                break;
            case 21:
                // Cases 21 down to 0 each send one message token wrapped in asterisks.
                this.details.sendMessageIfAllowed("*amur*");
                this.dialog.dismiss();
                break;
            case 20:
                this.details.sendMessageIfAllowed("*bla*");
                this.dialog.dismiss();
                break;
            case 19:
                this.details.sendMessageIfAllowed("*well*");
                this.dialog.dismiss();
                break;
            case 18:
                this.details.sendMessageIfAllowed("*akiss*");
                this.dialog.dismiss();
                break;
            case 17:
                this.details.sendMessageIfAllowed("*fright*");
                this.dialog.dismiss();
                break;
            case 16:
                this.details.sendMessageIfAllowed("*wond*");
                this.dialog.dismiss();
                break;
            case 15:
                this.details.sendMessageIfAllowed("*chao*");
                this.dialog.dismiss();
                break;
            case 14:
                this.details.sendMessageIfAllowed("*inlove*");
                this.dialog.dismiss();
                break;
            case 13:
                this.details.sendMessageIfAllowed("*nodiff*");
                this.dialog.dismiss();
                break;
            case 12:
                this.details.sendMessageIfAllowed("*sneeze*");
                this.dialog.dismiss();
                break;
            case 11:
                this.details.sendMessageIfAllowed("*wink*");
                this.dialog.dismiss();
                break;
            case 10:
                this.details.sendMessageIfAllowed("*sad*");
                this.dialog.dismiss();
                break;
            case 9:
                this.details.sendMessageIfAllowed("*fool*");
                this.dialog.dismiss();
                break;
            case 8:
                this.details.sendMessageIfAllowed("*kiss*");
                this.dialog.dismiss();
                break;
            case 7:
                this.details.sendMessageIfAllowed("*ohno*");
                this.dialog.dismiss();
                break;
            case 6:
                this.details.sendMessageIfAllowed("*dance*");
                this.dialog.dismiss();
                break;
            case 5:
                this.details.sendMessageIfAllowed("*fire*");
                this.dialog.dismiss();
                break;
            case 4:
                this.details.sendMessageIfAllowed("*bye*");
                this.dialog.dismiss();
                break;
            case 3:
                this.details.sendMessageIfAllowed("*surprise*");
                this.dialog.dismiss();
                break;
            case 2:
                this.details.sendMessageIfAllowed("*blabla*");
                this.dialog.dismiss();
                break;
            case 1:
                this.details.sendMessageIfAllowed("*dream*");
                this.dialog.dismiss();
                break;
            case 0:
                // Position 0 sends *rage*; the same index in SmileyDialogClickListener sends a
                // different token, so swapping the two listeners changes every token sent.
                this.details.sendMessageIfAllowed("*rage*");
                this.dialog.dismiss();
                break;
        }
    }
}
