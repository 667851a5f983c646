/*
 * Lists model kinds and maps each to an integer level.
 */
package model;

public enum ModelType {
    UNKNOWN,
    BASE,
    AUTOML,
    CUSTOM,
    TRANSLATE;

    private ModelType() {
    }

    /**
     * TRANSLATE gives 4, AUTOML 3, CUSTOM 2, while BASE and UNKNOWN both give 1.
     */
    public final int getLevel() {
        switch (this) {
            case TRANSLATE:
                return 4;
            case CUSTOM:
                return 2;
            case AUTOML:
                return 3;
            case BASE:
            default:
                return 1;
        }
    }
}
