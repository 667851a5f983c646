// Stand-in for com.wenchao.cardstack.CardStack (the AndroidSwipeableCardStack view), which no registry serves.
package com.wenchao.cardstack;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.cardstack.CardRotationListener;
import app.cardstack.LayoutParamsUtils;
import app.cardstack.ReleaseCardLayoutListener;
import app.cardstack.SwipeCardStack;
import app.evaluator.LayoutParamsEvaluator;

import java.util.ArrayList;

/**
 * Shows an adapter's views as a stack of cards. The top card can be dragged; on release the
 * listener decides whether it is swiped off (then the next item comes up) or springs back.
 * Each card fills the stack; those beneath, offset by the stack margin, peek out below it.
 */
public class CardStack extends RelativeLayout {
    private static final int SLOTS = 4;

    /** Card-stack events. Directions are the drag quadrants of LayoutParamsUtils.getSwipeDirection. */
    public interface d {
        /** Drag released: true swipes the top card off in that direction. */
        boolean q(int direction, float distance);

        /** Drag started: true lets the cards follow the finger. */
        boolean l(int direction, float distance);

        /** Drag moved, by dx and dy from where it started. */
        void k(float dx, float dy, int direction);

        /** The top card was swiped off; index is the adapter position of the new top card. */
        void d(int index, int direction);

        /** The top card was tapped. */
        void f();
    }

    /** Adapter position of the top card. */
    public int o;
    /** Lays out and animates the card views. */
    public SwipeCardStack t;

    final ArrayList<View> cards = new ArrayList<>();
    ArrayAdapter<?> adapter;
    d listener;
    private final View.OnTouchListener topCardTouch = new TopCardTouch();

    public CardStack(Context context) {
        this(context, null);
    }

    public CardStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < SLOTS; i++) {
            FrameLayout slot = new FrameLayout(context);
            addView(slot, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cards.add(slot);
        }
        t = new SwipeCardStack(cards, -1, 0);
        t.baseParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        t.rotationEnabled = true;
        t.layoutCards();
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        this.adapter = adapter;
        d(true, false);
    }

    public void setListener(d listener) {
        this.listener = listener;
    }

    public void setStackMargin(int margin) {
        t.stackOffset = margin;
        t.baseParams.topMargin = (SLOTS - 2) * margin;
        t.layoutCards();
    }

    /**
     * Reloads every card from the adapter, from position 0 when resetIndex is set, else from o.
     * animOut brings the top card back in with a short fade.
     */
    public void d(boolean resetIndex, boolean animOut) {
        if (resetIndex) {
            o = 0;
        }
        for (int i = 0; i < cards.size(); i++) {
            loadCard(i);
        }
        t.layoutCards();
        View top = t.getTopCard();
        for (View card : cards) {
            card.setOnTouchListener(card == top ? topCardTouch : null);
        }
        if (animOut) {
            ObjectAnimator fade = ObjectAnimator.ofFloat(top, "alpha", 0f, 1f);
            fade.setDuration(250);
            fade.start();
        }
    }

    /** Fills the card at list index i (0 is the bottom) with the adapter view it stands for. */
    void loadCard(int i) {
        FrameLayout slot = (FrameLayout) cards.get(i);
        slot.removeAllViews();
        slot.setAlpha(1f);
        int position = o + (cards.size() - 1 - i);
        if (adapter != null && position < adapter.getCount()) {
            slot.addView(adapter.getView(position, null, slot));
            slot.setVisibility(View.VISIBLE);
        } else {
            slot.setVisibility(View.INVISIBLE);
        }
    }

    /** Runs when a swipe-off animation ends: the swiped card, now at the bottom, takes the next item. */
    void onDiscarded(int direction) {
        t.layoutCards();
        o++;
        loadCard(0);
        cards.get(0).setOnTouchListener(null);
        t.getTopCard().setOnTouchListener(topCardTouch);
        if (listener != null) {
            listener.d(o, direction);
        }
    }

    /** Springs the dragged cards back to where they rest. */
    private void reverse() {
        View top = t.getTopCard();
        ArrayList<Animator> anims = new ArrayList<>();
        for (View card : cards) {
            RelativeLayout.LayoutParams from = LayoutParamsUtils.copyLayoutParams((RelativeLayout.LayoutParams) card.getLayoutParams());
            ValueAnimator back = ValueAnimator.ofObject(new LayoutParamsEvaluator(), from, t.originalParams.get(card));
            back.addUpdateListener(new ReleaseCardLayoutListener(card));
            anims.add(back);
        }
        ValueAnimator straighten = ValueAnimator.ofFloat(top.getRotation(), 0f);
        straighten.addUpdateListener(new CardRotationListener(top));
        anims.add(straighten);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(anims);
        set.setDuration(250);
        set.start();
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** Turns touches on the top card into drag start / continue / end and taps. */
    private final class TopCardTouch implements View.OnTouchListener {
        private MotionEvent down;
        private boolean dragging;
        private boolean follow;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (down != null) {
                        down.recycle();
                    }
                    down = MotionEvent.obtain(event);
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    if (down == null) {
                        return false;
                    }
                    float x1 = down.getRawX(), y1 = down.getRawY(), x2 = event.getRawX(), y2 = event.getRawY();
                    int direction = LayoutParamsUtils.getSwipeDirection(x1, y1, x2, y2);
                    if (!dragging) {
                        if (distance(x1, y1, x2, y2) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                            return true;
                        }
                        dragging = true;
                        follow = listener == null || listener.l(direction, distance(x1, y1, x2, y2));
                    } else if (listener != null) {
                        listener.k(x2 - x1, y2 - y1, direction);
                    }
                    if (follow) {
                        t.moveCards(down, event);
                        requestLayout();
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    if (down == null) {
                        return false;
                    }
                    MotionEvent start = down;
                    down = null;
                    float x1 = start.getRawX(), y1 = start.getRawY(), x2 = event.getRawX(), y2 = event.getRawY();
                    start.recycle();
                    if (!dragging) {
                        view.performClick();
                        if (listener != null) {
                            listener.f();
                        }
                        return true;
                    }
                    int direction = LayoutParamsUtils.getSwipeDirection(x1, y1, x2, y2);
                    if (listener != null && listener.q(direction, distance(x1, y1, x2, y2))) {
                        t.swipeTopCard(direction, new a_2(CardStack.this, direction));
                    } else if (follow) {
                        reverse();
                    }
                    return true;
                }
                case MotionEvent.ACTION_CANCEL:
                    if (down != null) {
                        down.recycle();
                        down = null;
                        if (dragging && follow) {
                            reverse();
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
