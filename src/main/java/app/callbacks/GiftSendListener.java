/*
 * Handles a tap whose meaning depends on the index fixed at construction. Fourteen indices send a
 * gift from the contact screen and dismiss the dialog passed as extra. Every other index builds a
 * promo-code share message on the badges screen and opens the system share chooser. target and
 * extra are typed loosely, so each case casts them, and a mismatch throws ClassCastException at
 * tap time. The share path reads the store name and package on every tap, so changes there take
 * effect on the next tap.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.befriend.R;
import com.app.befriend.badges;
import com.app.befriend.contact;

// Indices 0-13 send a gift from the contact screen; any other index shares a promo code from the badges screen.
public final class GiftSendListener implements View.OnClickListener {
    /**
     * Values 0 through 13 are the gift cases. Negatives and values of 14 or more take the share
     * path.
     */
    public final int index;
    public final androidx.appcompat.app.AppCompatActivity target;
    /**
     * Holds an AlertDialog for the gift indices and the promo code String for the share path.
     */
    public final Object extra;

    public GiftSendListener(androidx.appcompat.app.AppCompatActivity host, Object obj, int i) {
        this.index = i;
        this.target = host;
        this.extra = obj;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        Object extra = this.extra;
        switch (index) {
            // Sending happens before dismissing, so if sendGift throws, the dialog stays open.
            case 0:
                contact contactVar = (contact) target;
                AlertDialog alertDialog = (AlertDialog) extra;
                contactVar.sendGift("*gift_boxg*");
                alertDialog.dismiss();
                return;
            case 1:
                contact contactVar2 = (contact) target;
                AlertDialog alertDialog2 = (AlertDialog) extra;
                contactVar2.sendGift("*gift_car*");
                alertDialog2.dismiss();
                return;
            case 2:
                contact contactVar3 = (contact) target;
                AlertDialog alertDialog3 = (AlertDialog) extra;
                contactVar3.sendGift("*gift_hearts*");
                alertDialog3.dismiss();
                return;
            case 3:
                contact contactVar4 = (contact) target;
                AlertDialog alertDialog4 = (AlertDialog) extra;
                contactVar4.sendGift("*gift_bear*");
                alertDialog4.dismiss();
                return;
            case 4:
                contact contactVar5 = (contact) target;
                AlertDialog alertDialog5 = (AlertDialog) extra;
                contactVar5.sendGift("*gift_shales*");
                alertDialog5.dismiss();
                return;
            case 5:
                contact contactVar6 = (contact) target;
                AlertDialog alertDialog6 = (AlertDialog) extra;
                contactVar6.sendGift("*gift_pumkin*");
                alertDialog6.dismiss();
                return;
            case 6:
                contact contactVar7 = (contact) target;
                AlertDialog alertDialog7 = (AlertDialog) extra;
                contactVar7.sendGift("*gift_apricot*");
                alertDialog7.dismiss();
                return;
            case 7:
                contact contactVar8 = (contact) target;
                AlertDialog alertDialog8 = (AlertDialog) extra;
                contactVar8.sendGift("*gift_cognac*");
                alertDialog8.dismiss();
                return;
            case 8:
                contact contactVar9 = (contact) target;
                AlertDialog alertDialog9 = (AlertDialog) extra;
                contactVar9.sendGift("*gift_bike*");
                alertDialog9.dismiss();
                return;
            case 9:
                contact contactVar10 = (contact) target;
                AlertDialog alertDialog10 = (AlertDialog) extra;
                contactVar10.sendGift("*gift_aheart*");
                alertDialog10.dismiss();
                return;
            case 10:
                contact contactVar11 = (contact) target;
                AlertDialog alertDialog11 = (AlertDialog) extra;
                contactVar11.sendGift("*gift_chball*");
                alertDialog11.dismiss();
                return;
            case 11:
                contact contactVar12 = (contact) target;
                AlertDialog alertDialog12 = (AlertDialog) extra;
                contactVar12.sendGift("*gift_tulips*");
                alertDialog12.dismiss();
                return;
            case 12:
                contact contactVar13 = (contact) target;
                AlertDialog alertDialog13 = (AlertDialog) extra;
                contactVar13.sendGift("*gift_sglass*");
                alertDialog13.dismiss();
                return;
            case 13:
                contact contactVar14 = (contact) target;
                AlertDialog alertDialog14 = (AlertDialog) extra;
                contactVar14.sendGift("*gift_coffee*");
                alertDialog14.dismiss();
                return;
            default:
                // In the share path, target must be a badges activity and extra a String. A null
                // code is appended as the text null by StringBuilder.
                badges badgesVar = (badges) target;
                String promocode = (String) extra;
                // The store link starts as the market URL plus the package stored under
                // app_package. When that preference is absent, the running package name is used
                // instead.
                String playMarketSiteUrl = badgesVar.getString(R.string.var_app_gp_market_url) + badgesVar.prefs.getString("app_package", badgesVar.getPackageName());
                // The store checks are case-insensitive substring tests after trimming. Both run
                // in order, so a store name containing both rus and nash ends with the nash link,
                // which reads app_package_nash.
                if (badgesVar.getString(R.string.var_app_store).trim().toLowerCase().contains("rus")) {
                    playMarketSiteUrl = badgesVar.getString(R.string.var_app_rus_market_url) + badgesVar.prefs.getString("app_package", badgesVar.getPackageName());
                }
                if (badgesVar.getString(R.string.var_app_store).trim().toLowerCase().contains("nash")) {
                    playMarketSiteUrl = badgesVar.getString(R.string.var_app_rus_market_url) + badgesVar.prefs.getString("app_package_nash", badgesVar.getPackageName());
                }
                // The same share string serves as the message subject and as the chooser title.
                String appNameQuoted = badgesVar.getString(R.string.share);
                // The text is the first share part, the app name, the second part, the promo code
                // in single quotes followed by two spaces, and the third part. It is then handed
                // to appendBoth together with the period-and-blank-line separator and the store
                // link.
                String shareText = androidx.activity.TextHelpers.appendBoth(new StringBuilder()
                        .append(badgesVar.getString(R.string.badges_promocode_share_1)).append(" ")
                        .append(badgesVar.getString(R.string.app_name)).append(" ")
                        .append(badgesVar.getString(R.string.badges_promocode_share_2)).append(" '").append(promocode)
                        .append("'  ").append(badgesVar.getString(R.string.badges_promocode_share_3)), ".\n\n", playMarketSiteUrl);
                Uri uri = Uri.parse("");
                Intent intent = new Intent();
                intent.setFlags(268435456);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, appNameQuoted);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                if (uri.toString().trim().equals("")) {
                    intent.setType("text/plain");
                } else {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                // If no activity can handle the chooser, the ActivityNotFoundException is printed
                // and the tap does nothing more.
                try {
                    Intent chooser = Intent.createChooser(intent, appNameQuoted);
                    chooser.addFlags(268435456);
                    badgesVar.startActivity(chooser);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
