// Stands in for androidx.core's WrappedDrawableApi21 (package-private in core): the tinted drawable that TintDrawableState builds.
package compat.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public final class TintDrawable extends DrawableWrapper {
    private final TintDrawableState state;

    public TintDrawable(TintDrawableState state, Resources resources) {
        super(state.wrappedState != null ? state.wrappedState.newDrawable(resources) : null);
        this.state = state;
        Drawable wrapped = getDrawable();
        if (wrapped != null) {
            wrapped.setTintList(state.tintList);
            wrapped.setTintMode(state.tintMode);
        }
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
