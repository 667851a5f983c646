/*
 * Click handler for the shop screen: mode 0 goes back, and any other mode starts the purchase flow
 * for offer 4. That flow needs a connection, the static shp.shopOpen flag and a stored pay_link_4.
 * It then starts shp_process with badges, cost, link and purchase id "5". The static
 * shp.supportStarted flag is set before startActivity(), so a repeated click does not start a
 * second process screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.app.befriend.R;
import com.app.befriend.shp;
import com.app.befriend.shp_process;

public final class ShopButtonListener implements View.OnClickListener {

    public final int mode;
    public final shp shop;

    public ShopButtonListener(shp shop, int mode) {
        this.mode = mode;
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                boolean shopOpen = shp.shopOpen;
                shop.onBackPressed();   break;
            }
            default: {
                if (shp.isOffline(shop.getApplicationContext())) {
                    if (!shop.isFinishing()) {
                        shop.showAlert(shop.getString(R.string.notification),
                                shop.getString(R.string.error_no_internet));
                    }
                }   else if (shp.shopOpen == true) {
                    // Without a stored pay_link_4, the click does nothing and shows no message.
                    if (shop.prefs.contains("pay_link_4")) {
                        Intent intent = new Intent(shop, shp_process.class);
                        // Badges and cost fall back to "8000" and "1500" when their keys are
                        // missing; only the link key is checked beforehand.
                        intent.putExtra("badges", shop.prefs.getString("pay_badges_4", "8000"));
                        intent.putExtra("cost", shop.prefs.getString("pay_cost_4", "1500"));
                        intent.putExtra("link", shop.prefs.getString("pay_link_4", ""));
                        intent.putExtra("purchase_id", "5");
                        if (!shop.isFinishing() &&
                                shp.supportStarted == false) {
                            shp.supportStarted = true;
                            shop.startActivity(intent);
                        }
                    }
                }   else if(!shop.isFinishing()) {
                    shop.showAlert(shop.getString(R.string.notification),
                            shop.getString(R.string.shop_disable));
                }   break;
            }
        }
    }
}
