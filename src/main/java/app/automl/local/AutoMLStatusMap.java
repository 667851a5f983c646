/*
 * Builds a table indexed by ModelStates ordinal once, at class load: ordinals 1, 2 and 0 hold 1, 2
 * and 3, and any other ordinal holds 0.
 */
package app.automl.local;

import states.ModelStates;

public final class AutoMLStatusMap {
  public static final int[] ordinalMap;

  static {
    int[] map = new int[((int[]) ModelStates.values.clone()).length];
    ordinalMap = map;
    try {
      map[1] = 1;
    } catch (NoSuchFieldError ex) {
    }
    try {
      ordinalMap[2] = 2;
    } catch (NoSuchFieldError jex) {
    }
    try {
      ordinalMap[0] = 3;
    } catch (NoSuchFieldError tex) {
    }
  }
}
