/*
 * Runnable with two jobs on the my_card screen. Code 0 opens the favorites screen once, guarded by
 * the static editOpened flag. Any other code swipes the top card in a random direction, but only
 * for users whose launch count is within the newcomer limit and only while no card is blocked.
 */
package app.callbacks;

import android.content.Intent;

import com.app.befriend.R;
import com.app.befriend.favorites;
import com.app.befriend.my_card;
import com.wenchao.cardstack.CardStack;

import java.util.Random;

public final class MyCardLaunchTask implements Runnable {
    public final my_card card;
    public final int action;

    public MyCardLaunchTask(my_card card, int action) {
        this.action = action;
        this.card = card;
    }

    @Override
    public final void run() {
        int action = this.action;
        my_card card = this.card;
        switch (action) {
            case 0:
                // editOpened is static and is set before startActivity, so a repeated run cannot
                // stack a second favorites screen.
                if (card.isFinishing() || my_card.editOpened) return;
                my_card.editOpened = true;
                card.startActivity(new Intent(card, favorites.class));
                break;
            default:
                // The bound is inclusive. If newby_launches is 5, launch 5 still gets the swipe
                // and launch 6 does not.
                if (card.launches <= card.getResources().getInteger(R.integer.newby_launches) && !my_card.hasBlockedCard) {
                    CardStack stack = card.cardStack;
                    Random random = new Random();
                    // nextInt(4) gives 0 to 3, and the same value goes both to the swipe and to
                    // the completion callback, so both act on the same choice.
                    int payload = random.nextInt(4);
                    stack.t.swipeTopCard(payload, new com.wenchao.cardstack.a_2(stack, payload));
                }
                break;
        }
    }
}
