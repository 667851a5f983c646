// Stand-in for the side-menu library's menu view (menu.SideMenu, y7.a_2 in my_card), which no registry serves.
package menu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashSet;
import java.util.Set;

/**
 * A menu behind the activity's screen. Attached to an activity it holds the screen; opening it
 * shrinks the screen to one side and shows the item column on the other. Direction 0 puts the
 * menu on the left, 1 on the right. A tap on the shrunk screen closes it; a sideways swipe opens
 * it towards a direction that is not disabled.
 */
public class SideMenu extends FrameLayout {
    private static final long DURATION = 250;

    private final ScrollView column;
    private final LinearLayout items;
    private final Set<Integer> swipeDisabled = new HashSet<>();
    private View content;
    private float scaleValue = 0.5f;
    private boolean shadowVisible;
    private boolean opened;
    private float downX, downY;

    public SideMenu(Context context) {
        super(context);
        column = new ScrollView(context);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        column.addView(items, new ScrollView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.setVisibility(View.GONE);
        addView(column, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    public void setSwipeDirectionDisable(int direction) {
        swipeDisabled.add(direction);
    }

    /** Takes the activity's screen into this menu and puts the menu in its place. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeViewAt(0);
        addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addMenuItem(SideMenuItem item) {
        items.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void openMenu(int direction) {
        if (content == null) {
            return;
        }
        opened = true;
        boolean left = direction == 0;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) column.getLayoutParams();
        params.gravity = (left ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
        column.setLayoutParams(params);
        column.setVisibility(View.VISIBLE);
        content.setPivotX(left ? content.getWidth() : 0);
        content.setPivotY(content.getHeight() / 2f);
        content.setElevation(shadowVisible ? 16 * getResources().getDisplayMetrics().density : 0);
        content.animate().scaleX(scaleValue).scaleY(scaleValue)
                .translationX(left ? content.getWidth() * 0.1f : -content.getWidth() * 0.1f)
                .setDuration(DURATION).setListener(null).start();
    }

    public void closeMenu() {
        if (content == null) {
            return;
        }
        opened = false;
        content.animate().scaleX(1f).scaleY(1f).translationX(0f).setDuration(DURATION)
                .withEndAction(() -> {
                    if (!opened) {
                        column.setVisibility(View.GONE);
                        content.setElevation(0);
                    }
                }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (content == null) {
            return false;
        }
        if (opened) {
            // Touches on the shrunk screen close the menu; the item column gets its own.
            return event.getX() < column.getLeft() || event.getX() > column.getRight() || column.getVisibility() != View.VISIBLE;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            int direction = dx > 0 ? 0 : 1;
            if (Math.abs(dx) > 3 * ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && Math.abs(dx) > 2 * Math.abs(dy) && !swipeDisabled.contains(direction)) {
                openMenu(direction);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (opened && event.getActionMasked() == MotionEvent.ACTION_UP) {
            closeMenu();
        }
        return opened || super.onTouchEvent(event);
    }
}
