/*
 * Keeps a stack of RelativeLayout cards whose last list entry is the top card. layoutCards gives
 * every card an inset, offset copy of baseParams, saves it in originalParams and builds four
 * corner targets. moveCards drags the top card from its saved params and shifts the lower cards.
 * swipeTopCard animates the top card to a corner and the rest into the next card's saved slot,
 * after which CardSwipeEndListener rotates the list. moveCards and swipeTopCard read values that
 * layoutCards fills, so layoutCards must run first.
 */
package app.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.evaluator.LayoutParamsEvaluator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SwipeCardStack {
    public final int cardBackgroundColor;
    public final ArrayList<View> cards;
    /**
     * Indexed like getSwipeDirection's result: 0 is up-left, 1 up-right, 2 down-left and 3
     * down-right.
     */
    public final RelativeLayout.LayoutParams[] cornerParams = new RelativeLayout.LayoutParams[4];
    /**
     * Each card's resting params; drags measure from them, and swipes use them as targets.
     */
    public HashMap<View, RelativeLayout.LayoutParams> originalParams;
    public float rotation;
    public boolean rotationEnabled;
    public int stackOffset;
    public int gravity = 80;
    public RelativeLayout.LayoutParams baseParams;

    public SwipeCardStack(ArrayList<View> cards, int cardBackgroundColor, int stackOffset) {
        this.cards = cards;
        this.cardBackgroundColor = cardBackgroundColor;
        this.stackOffset = stackOffset;
        this.originalParams = new HashMap();
        for (View card : cards) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
            params.addRule(10);
            params.width = -1;
            params.height = -2;
            int i = this.cardBackgroundColor;
            // A color of -1 leaves the card's own background.
            if (i != -1) {
                card.setBackgroundColor(i);
            }
            card.setLayoutParams(params);
        }
        // Taken from the first card after these edits and then copied, so later changes to that
        // card's params do not reach the template; an empty list throws here.
        this.baseParams = (RelativeLayout.LayoutParams) ((View) cards.get(0)).getLayoutParams();
        this.baseParams = LayoutParamsUtils.copyLayoutParams(this.baseParams);
    }

    public final void moveCards(MotionEvent e1, MotionEvent e2) {
        View topCard = getTopCard();
        // vertMove holds the horizontal distance and horizMove the vertical one; with rotation on,
        // a vertMove of 100 tilts the top card 5 degrees.
        int vertMove = (int) (e2.getRawX() - e1.getRawX());
        int horizMove = (int) (e2.getRawY() - e1.getRawY());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topCard.getLayoutParams();
        RelativeLayout.LayoutParams origParams = (RelativeLayout.LayoutParams) this.originalParams.get(topCard);
        params.leftMargin = origParams.leftMargin + vertMove;
        params.rightMargin = origParams.rightMargin - vertMove;
        params.topMargin = origParams.topMargin + horizMove;
        params.bottomMargin = origParams.bottomMargin - horizMove;
        if (this.rotationEnabled) {
            this.rotation = ((float) vertMove) / 20.0f;
            topCard.setRotation(this.rotation);
            topCard.setLayoutParams(params);
        }
        Iterator it = this.cards.iterator();
        while (it.hasNext()) {
            View card = (View) it.next();
            int cardIdx = this.cards.indexOf(card);
            if (card != getTopCard()) {
                // Skips the top and bottom cards. Each other card is rebuilt from its saved
                // params, so movements do not build up across events.
                if (cardIdx != 0) {
                    RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) this.originalParams.get(card);
                    // For example, a vertMove of -200 gives a move of 10, widening the card by 10
                    // on each side. The second step then shifts it by |vertMove| * index * 0.05,
                    // so index 2 gives 20.
                    int move = (int) (((double) Math.abs(vertMove)) * 0.05d);
                    int gravity = this.gravity;
                    Log.d("pixel", "onScroll: " + move);
                    RelativeLayout.LayoutParams cardParam = LayoutParamsUtils.copyLayoutParams(oldParams);
                    cardParam.leftMargin -= move;
                    cardParam.rightMargin -= move;
                    cardParam.topMargin = gravity == 48 ? cardParam.topMargin + move : cardParam.topMargin - move;
                    cardParam.bottomMargin -= move;
                    card.setLayoutParams(cardParam);
                    move = (int) (((double) (Math.abs(vertMove) * cardIdx)) * 0.05d);
                    gravity = this.gravity;
                    cardParam = LayoutParamsUtils.copyLayoutParams(cardParam);
                    cardParam.leftMargin += 0;
                    cardParam.rightMargin += 0;
                    if (gravity == 80) {
                        cardParam.bottomMargin += move;
                        cardParam.topMargin -= move;
                    } else {
                        cardParam.bottomMargin -= move;
                        cardParam.topMargin += move;
                    }
                    card.setLayoutParams(cardParam);
                }
            }
        }
    }

    public final void layoutCards() {
        int numCards = this.cards.size();
        Iterator it = this.cards.iterator();
        while (it.hasNext()) {
            View card = (View) it.next();
            int i = this.cards.indexOf(card);
            // Indices 0 and 1 share slot 0, so the two bottom cards sit in the same place.
            if (i != 0) {
                i--;
            }
            card.setLayoutParams(LayoutParamsUtils.copyLayoutParams(this.baseParams));
            // With 4 cards, i becomes 0, 0, 1, 2 and offsetMarginPx becomes -15, -15, -10, -5. The
            // side margins therefore grow by 45, 45, 30 and 15, so lower cards look narrower.
            int offsetMarginPx = -(numCards - i - 1) * 5;
            int gravity = this.gravity;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
            params.leftMargin -= offsetMarginPx * 3;
            params.rightMargin -= offsetMarginPx * 3;
            params.topMargin = gravity == 48 ? params.topMargin + offsetMarginPx : params.topMargin - offsetMarginPx;
            params.bottomMargin -= offsetMarginPx;
            card.setLayoutParams(params);
            // The sign flips for gravity 48. For example, a stackOffset of 10 and an i of 2 give a
            // pos of 20, which offsetLayoutParams otherwise applies as a 20px upward shift.
            int pos = (this.stackOffset * i) * (this.gravity == 48 ? -1 : 1);
            card.setLayoutParams(LayoutParamsUtils.offsetLayoutParams(card, pos, 0));
            card.setRotation(0.0f);
            // A copy is stored so later edits to the live params leave the resting values intact.
            RelativeLayout.LayoutParams origParam = LayoutParamsUtils.copyLayoutParams((RelativeLayout.LayoutParams) card.getLayoutParams());
            this.originalParams.put(card, origParam);
        }
        View topCard = getTopCard();
        int slideX = 1000;
        int slideY = 1000;
        this.cornerParams[0] = LayoutParamsUtils.offsetLayoutParams(topCard, slideX, -slideY);
        this.cornerParams[1] = LayoutParamsUtils.offsetLayoutParams(topCard, slideX, slideY);
        this.cornerParams[2] = LayoutParamsUtils.offsetLayoutParams(topCard, -slideX, -slideY);
        this.cornerParams[3] = LayoutParamsUtils.offsetLayoutParams(topCard, -slideX, slideY);
    }

    public final void swipeTopCard(int swipeDirection, AnimatorListenerAdapter endListener) {
        AnimatorSet animSet = new AnimatorSet();
        ArrayList<Animator> anims = new ArrayList();
        View topCard = getTopCard();
        // swipeDirection must be 0 to 3; the top card starts from a copy of its current params and
        // ends at the matching corner.
        ValueAnimator swipeAnim = ValueAnimator.ofObject(new LayoutParamsEvaluator(), new Object[]{LayoutParamsUtils.copyLayoutParams((RelativeLayout.LayoutParams) topCard.getLayoutParams()), this.cornerParams[swipeDirection]});
        swipeAnim.addUpdateListener(new FocusCardLayoutListener(topCard));
        swipeAnim.setDuration(250);
        anims.add(swipeAnim);
        for (int i = 0; i < this.cards.size(); i++) {
            View card = (View) this.cards.get(i);
            if (card != topCard) {
                // i + 1 stays in range because the top card, the last entry, is skipped; for [A,
                // B, C], A moves to B's saved slot and B to C's.
                View underCard = (View) this.cards.get(i + 1);
                ValueAnimator derotateAnim = ValueAnimator.ofObject(new LayoutParamsEvaluator(), new Object[]{LayoutParamsUtils.copyLayoutParams((RelativeLayout.LayoutParams) card.getLayoutParams()), this.originalParams.get(underCard)});
                derotateAnim.setDuration(250);
                derotateAnim.addUpdateListener(new StackCardLayoutListener(card));
                anims.add(derotateAnim);
            }
        }
        // The listener sits on the set, so the list rotation runs once, after all animations
        // finish.
        animSet.addListener(new CardSwipeEndListener(this, endListener));
        animSet.playTogether(anims);
        animSet.start();
    }

    public final View getTopCard() {
        // The last entry is the top card; an empty list throws here.
        return (View) this.cards.get(this.cards.size() - 1);
    }
}
