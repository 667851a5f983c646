/*
 * Holds the shareable state of a TintDrawable: the wrapped drawable's constant state, the tint
 * list and mode, and a configuration mask. New TintDrawable instances are built from one such
 * state.
 */
package compat.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintDrawableState extends Drawable.ConstantState {
    public Drawable.ConstantState wrappedState;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public int changingConfigurations;

    /**
     * Copy constructor; a null argument keeps the defaults: no wrapped state, no tint list, SRC_IN
     * mode and mask 0.
     */
    public TintDrawableState(TintDrawableState other) {
        if (other != null) {
            changingConfigurations = other.changingConfigurations;
            wrappedState = other.wrappedState;
            tintList = other.tintList;
            tintMode = other.tintMode;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Own mask ORed with the wrapped state's mask, or with 0 when there is no wrapped state.
        return changingConfigurations | (wrappedState != null ? wrappedState.getChangingConfigurations() : 0);
    }

    @Override
    public final Drawable newDrawable() {
        return new TintDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new TintDrawable(this, resources);
    }
}
