/*
 * Declares a CompatibilityChecker implementation whose only member is a static GmsLogger tagged
 * AutoMLCompatChecker.
 */
package app.automl.local;

import com.google.android.gms.common.internal.GmsLogger;
import loading.CompatibilityChecker;

public final class AutoMLCompatChecker implements CompatibilityChecker {
    public static final GmsLogger logger = new GmsLogger("AutoMLCompatChecker");
}
