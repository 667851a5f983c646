/*
 * Supplies a Chip view's outline from its ChipDrawable, so the shadow and clipping follow the
 * chip's shape. The stored chip is used instead of the view argument. When there is no drawable,
 * the outline gets alpha 0.
 */
package app.chip.outline;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
  public final Chip chip;

  public ChipOutlineProvider(Chip chip) {
    super();
    this.chip = chip;
  }

  @Override
  @TargetApi(21)
  public final void getOutline(View view, Outline outline) {
    ChipDrawable drawable = (ChipDrawable) this.chip.getChipDrawable();
    if (drawable != null) {
      drawable.getOutline(outline);
    } else {
      outline.setAlpha(0.0f);
    }
  }
}
