/*
 * Sends a fixed sticker or gift token for the option chosen in a dialog_details dialog, then
 * closes that dialog. The choice index given at construction selects the token. Indexes 0 to 21 go
 * through sendMessageIfAllowed as stickers, and 22 to 28 go through sendGift. Every other index,
 * negative ones included, sends the gun gift. Each token is a keyword wrapped in asterisks; choice
 * 3, for example, sends *love*.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.dialog_details;

public final class StickerClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is made; the switch in onClick is the only place it is read.
     */
    public final int choice;
    public final dialog_details details;
    /**
     * The dialog holding this option; every branch dismisses it after sending.
     */
    public final AlertDialog dialog;

    public StickerClickListener(dialog_details details, AlertDialog dialog, int choice) {
        this.choice = choice;
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each branch sends first and dismisses second, so the dialog is still showing while
        // sendMessageIfAllowed or sendGift runs.
        switch (choice) {
            case 0: {
                // Stickers 0 to 21 go through sendMessageIfAllowed, which decides whether the text
                // is sent; the dialog closes either way.
                details.sendMessageIfAllowed("*rock*");
                dialog.dismiss();
                return;
            }

            case 1: {
                details.sendMessageIfAllowed("*balls*");
                dialog.dismiss();
                return;
            }

            case 2: {
                details.sendMessageIfAllowed("*hhh*");
                dialog.dismiss();
                return;
            }

            case 3: {
                details.sendMessageIfAllowed("*love*");
                dialog.dismiss();
                return;
            }

            case 4: {
                details.sendMessageIfAllowed("*omg*");
                dialog.dismiss();
                return;
            }

            case 5: {
                details.sendMessageIfAllowed("*stop*");
                dialog.dismiss();
                return;
            }

            case 6: {
                details.sendMessageIfAllowed("*style*");
                dialog.dismiss();
                return;
            }

            case 7: {
                details.sendMessageIfAllowed("*work*");
                dialog.dismiss();
                return;
            }

            case 8: {
                details.sendMessageIfAllowed("*smile*");
                dialog.dismiss();
                return;
            }

            case 9: {
                details.sendMessageIfAllowed("*silent*");
                dialog.dismiss();
                return;
            }

            case 10: {
                details.sendMessageIfAllowed("*despond*");
                dialog.dismiss();
                return;
            }

            case 11: {
                details.sendMessageIfAllowed("*awesome*");
                dialog.dismiss();
                return;
            }

            case 12: {
                details.sendMessageIfAllowed("*stay*");
                dialog.dismiss();
                return;
            }

            case 13: {
                details.sendMessageIfAllowed("*swear*");
                dialog.dismiss();
                return;
            }

            case 14: {
                details.sendMessageIfAllowed("*roar*");
                dialog.dismiss();
                return;
            }

            case 15: {
                details.sendMessageIfAllowed("*indif*");
                dialog.dismiss();
                return;
            }

            case 16: {
                details.sendMessageIfAllowed("*facep*");
                dialog.dismiss();
                return;
            }

            case 17: {
                details.sendMessageIfAllowed("*sorr*");
                dialog.dismiss();
                return;
            }

            case 18: {
                details.sendMessageIfAllowed("*enam*");
                dialog.dismiss();
                return;
            }

            case 19: {
                details.sendMessageIfAllowed("*juice*");
                dialog.dismiss();
                return;
            }

            case 20: {
                details.sendMessageIfAllowed("*haha*");
                dialog.dismiss();
                return;
            }

            case 21: {
                details.sendMessageIfAllowed("*fing*");
                dialog.dismiss();
                return;
            }

            case 22: {
                // From 22 up the token names a gift and goes through sendGift instead.
                details.sendGift("*gift_watches*");
                dialog.dismiss();
                return;
            }

            case 23: {
                details.sendGift("*gift_bow*");
                dialog.dismiss();
                return;
            }

            case 24: {
                details.sendGift("*gift_dog*");
                dialog.dismiss();
                return;
            }

            case 25: {
                details.sendGift("*gift_glasses*");
                dialog.dismiss();
                return;
            }

            case 26: {
                details.sendGift("*gift_bat*");
                dialog.dismiss();
                return;
            }

            case 27: {
                details.sendGift("*gift_banana*");
                dialog.dismiss();
                return;
            }

            case 28: {
                details.sendGift("*gift_hamb*");
                dialog.dismiss();
                return;
            }

            default: {
                // Choice 29 and any value not listed above arrive here and send *gift_gun*.
                details.sendGift("*gift_gun*");
                dialog.dismiss();
            }
        }
    }
}
