/*
 * Maps a tap on one cell of a second picker dialog to a token, sends it through dialog_details and
 * then dismisses the dialog. position is fixed when the listener is built: 0 to 21 send message
 * tokens through sendMessageIfAllowed, 22 to 28 send gift tokens through sendGift, and every other
 * value sends *gift_game*. If the send call throws, dismiss is never reached and the dialog stays
 * on screen.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.dialog_details;

public final class SmileyDialogClickListener implements View.OnClickListener
{
    public final AlertDialog dialog;
    public final dialog_details details;
    /**
     * This is the tapped cell. onClick never looks at its View argument, so this value alone
     * chooses the token.
     */
    public final int position;

    public SmileyDialogClickListener(final dialog_details dialog_details, final AlertDialog dialog, final int position) {
        this.position = position;
        this.details = dialog_details;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // Example: position 3 sends *laugh*, position 24 sends *gift_crown*, and 30 matches no
        // label and sends *gift_game*.
        switch (this.position) {
            // The default sits first in the source, but Java only takes it when none of the labels
            // 0 to 28 matches, which includes every negative position.
            default:
                this.details.sendGift("*gift_game*");
                this.dialog.dismiss();
                break;
            // Labels 28 down to 22 are gifts handed to sendGift; the message labels below them use
            // sendMessageIfAllowed, so the two groups reach different dialog_details methods.
            case 28:
                this.details.sendGift("*gift_scake*");
                this.dialog.dismiss();
                break;
            case 27:
                this.details.sendGift("*gift_treasure*");
                this.dialog.dismiss();
                break;
            case 26:
                this.details.sendGift("*gift_boxw*");
                this.dialog.dismiss();
                break;
            case 25:
                this.details.sendGift("*gift_bells*");
                this.dialog.dismiss();
                break;
            case 24:
                this.details.sendGift("*gift_crown*");
                this.dialog.dismiss();
                break;
            case 23:
                this.details.sendGift("*gift_hring*");
                this.dialog.dismiss();
                break;
            case 22:
                this.details.sendGift("*gift_juice*");
                this.dialog.dismiss();
                break;
            case 21:
                // Labels 21 down to 0 each send one message token wrapped in asterisks.
                this.details.sendMessageIfAllowed("*sick*");
                this.dialog.dismiss();
                break;
            case 20:
                this.details.sendMessageIfAllowed("*eyes*");
                this.dialog.dismiss();
                break;
            case 19:
                this.details.sendMessageIfAllowed("*coffee*");
                this.dialog.dismiss();
                break;
            case 18:
                this.details.sendMessageIfAllowed("*broke*");
                this.dialog.dismiss();
                break;
            case 17:
                this.details.sendMessageIfAllowed("*shit*");
                this.dialog.dismiss();
                break;
            case 16:
                this.details.sendMessageIfAllowed("*small*");
                this.dialog.dismiss();
                break;
            case 15:
                this.details.sendMessageIfAllowed("*handsome*");
                this.dialog.dismiss();
                break;
            case 14:
                this.details.sendMessageIfAllowed("*busy*");
                this.dialog.dismiss();
                break;
            case 13:
                this.details.sendMessageIfAllowed("*okay*");
                this.dialog.dismiss();
                break;
            case 12:
                this.details.sendMessageIfAllowed("*nohit*");
                this.dialog.dismiss();
                break;
            case 11:
                this.details.sendMessageIfAllowed("*bouq*");
                this.dialog.dismiss();
                break;
            case 10:
                this.details.sendMessageIfAllowed("*conn*");
                this.dialog.dismiss();
                break;
            case 9:
                this.details.sendMessageIfAllowed("*amaze*");
                this.dialog.dismiss();
                break;
            case 8:
                this.details.sendMessageIfAllowed("*relax*");
                this.dialog.dismiss();
                break;
            case 7:
                this.details.sendMessageIfAllowed("*uff*");
                this.dialog.dismiss();
                break;
            case 6:
                this.details.sendMessageIfAllowed("*oki*");
                this.dialog.dismiss();
                break;
            case 5:
                this.details.sendMessageIfAllowed("*warm*");
                this.dialog.dismiss();
                break;
            case 4:
                this.details.sendMessageIfAllowed("*down*");
                this.dialog.dismiss();
                break;
            case 3:
                this.details.sendMessageIfAllowed("*laugh*");
                this.dialog.dismiss();
                break;
            case 2:
                this.details.sendMessageIfAllowed("*ups*");
                this.dialog.dismiss();
                break;
            case 1:
                this.details.sendMessageIfAllowed("*bear*");
                this.dialog.dismiss();
                break;
            case 0:
                // Position 0 sends *face*, while the same index in EmoticonDialogClickListener
                // sends *rage*, so which listener is attached decides every token for a given
                // cell.
                this.details.sendMessageIfAllowed("*face*");
                this.dialog.dismiss();
                break;
        }
    }
}
