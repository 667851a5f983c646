/*
 * Wraps a single immutable int, with a shared default instance holding 1.
 */
package model;

public final class IntHolder {
    public static final IntHolder DEFAULT;
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    static {
        DEFAULT = new IntHolder(1);
    }
}
