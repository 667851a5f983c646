/*
 * Sets light navigation-bar or status-bar appearance through WindowInsetsController, which exists
 * from API 30.
 */
package compat.ui;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // Passing the same flag as value and mask turns on only that bit and leaves the other
        // appearance flags unchanged.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
