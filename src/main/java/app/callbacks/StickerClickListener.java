package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.dialog_details;
import com.app.befriend.dialog_details.DetailsConstants;

/**
 * One listener per picker button. Choices 0 to 21 send sticker tokens through
 * sendMessageIfAllowed, and 22 to 28 send gift tokens through sendGift. Any other value, negative
 * or above 28, sends the gun gift rather than being ignored.
 */
public final class StickerClickListener implements View.OnClickListener {
    public final int choice;
    public final dialog_details details;
    public final AlertDialog dialog;

    public StickerClickListener(dialog_details details, AlertDialog dialog, int choice) {
        this.choice = choice;
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each number is bound to one fixed token, so renumbering or reordering cases changes what
        // an existing choice sends.
        switch (choice) {
            case 0: {
                DetailsConstants constants = dialog_details.adapter;
                // Sticker tokens are plain words wrapped in asterisks; the text must match exactly
                // what receivers expect.
                details.sendMessageIfAllowed("*rock*");
                // The picker is dismissed only after the send call returns, in every case.
                dialog.dismiss();
                return;
            }

            case 1: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*balls*");
                dialog.dismiss();
                return;
            }

            case 2: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*hhh*");
                dialog.dismiss();
                return;
            }

            case 3: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*love*");
                dialog.dismiss();
                return;
            }

            case 4: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*omg*");
                dialog.dismiss();
                return;
            }

            case 5: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*stop*");
                dialog.dismiss();
                return;
            }

            case 6: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*style*");
                dialog.dismiss();
                return;
            }

            case 7: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*work*");
                dialog.dismiss();
                return;
            }

            case 8: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*smile*");
                dialog.dismiss();
                return;
            }

            case 9: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*silent*");
                dialog.dismiss();
                return;
            }

            case 10: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*despond*");
                dialog.dismiss();
                return;
            }

            case 11: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*awesome*");
                dialog.dismiss();
                return;
            }

            case 12: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*stay*");
                dialog.dismiss();
                return;
            }

            case 13: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*swear*");
                dialog.dismiss();
                return;
            }

            case 14: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*roar*");
                dialog.dismiss();
                return;
            }

            case 15: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*indif*");
                dialog.dismiss();
                return;
            }

            case 16: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*facep*");
                dialog.dismiss();
                return;
            }

            case 17: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*sorr*");
                dialog.dismiss();
                return;
            }

            case 18: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*enam*");
                dialog.dismiss();
                return;
            }

            case 19: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*juice*");
                dialog.dismiss();
                return;
            }

            case 20: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*haha*");
                dialog.dismiss();
                return;
            }

            case 21: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendMessageIfAllowed("*fing*");
                dialog.dismiss();
                return;
            }

            case 22: {
                DetailsConstants constants = dialog_details.adapter;
                // From here on, tokens carry a gift_ prefix and go through sendGift, not the
                // message path.
                details.sendGift("*gift_watches*");
                dialog.dismiss();
                return;
            }

            case 23: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendGift("*gift_bow*");
                dialog.dismiss();
                return;
            }

            case 24: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendGift("*gift_dog*");
                dialog.dismiss();
                return;
            }

            case 25: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendGift("*gift_glasses*");
                dialog.dismiss();
                return;
            }

            case 26: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendGift("*gift_bat*");
                dialog.dismiss();
                return;
            }

            case 27: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendGift("*gift_banana*");
                dialog.dismiss();
                return;
            }

            case 28: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendGift("*gift_hamb*");
                dialog.dismiss();
                return;
            }

            // Default branch: it catches every unlisted choice, so adding a gift needs its own
            // case before it.
            default: {
                DetailsConstants constants = dialog_details.adapter;
                details.sendGift("*gift_gun*");
                dialog.dismiss();
            }
        }
    }
}
