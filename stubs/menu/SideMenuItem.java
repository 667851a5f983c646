// Stand-in for the side-menu library's menu item (menu.SideMenuItem, y7.b_2 in my_card), which no registry serves.
package menu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One entry of a SideMenu: an icon and a title in a row; clicks go to its OnClickListener. */
public class SideMenuItem extends LinearLayout {
    public final ImageView icon;
    public final TextView title;

    public SideMenuItem(int iconRes, Context context, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
        this.icon = new ImageView(context);
        this.icon.setImageResource(iconRes);
        addView(this.icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
        this.title = new TextView(context);
        this.title.setText(title);
        this.title.setTextColor(Color.WHITE);
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        this.title.setPadding(pad, 0, 0, 0);
        addView(this.title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
