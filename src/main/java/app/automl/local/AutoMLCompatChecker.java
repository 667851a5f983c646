package app.automl.local;

import common.Logger;
import loading.CompatibilityChecker;

/**
 * Declares only a logger; it adds no checks to CompatibilityChecker.
 */
public final class AutoMLCompatChecker implements CompatibilityChecker {
    public static final Logger logger = new Logger("AutoMLCompatChecker");
}
