/*
 * Describes logging settings: a library name, a Firelog switch and an event type.
 */
package mlkit;

public abstract class LoggingOptions {
    public abstract int firelogEventType();

    public abstract String libraryName();

    public abstract boolean enableFirelog();
}
