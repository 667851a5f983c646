/*
 * Immutable value holding the three logging settings, with equality against any LoggingOptions and
 * a matching hash.
 */
package mlkit;

public final class MlKitLoggingOptions extends LoggingOptions {
    public final int firelogEventType;
    public final boolean enableFirelog;
    /**
     * Must be non-null, since equals, hashCode and toString all dereference it.
     */
    public final String libraryName;

    public MlKitLoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public int firelogEventType() {
        return firelogEventType;
    }

    @Override
    public String libraryName() {
        return libraryName;
    }

    @Override
    public boolean enableFirelog() {
        return enableFirelog;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof LoggingOptions) {
            LoggingOptions loggingOptions = (LoggingOptions) object;
            return libraryName.equals(loggingOptions.libraryName()) &&
                    enableFirelog == loggingOptions.enableFirelog() &&
                    firelogEventType == loggingOptions.firelogEventType();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals, using multiplier 1000003 and 1231 for
        // true or 1237 for false; for example, name hash h, true and type 2 give ((h ^ 1000003) *
        // 1000003 ^ 1231) * 1000003 ^ 2.
        return ((libraryName.hashCode() ^ 1000003) * 1000003 ^
                (true != enableFirelog ? 1237 : 1231)) * 1000003 ^
                firelogEventType;
    }

    @Override
    public String toString() {
        // The 84 extra characters cover 68 of fixed text, 5 for false and 11 for the longest int.
        return new StringBuilder(libraryName.length() + 84)
                .append("MLKitLoggingOptions{")
                .append("libraryName=").append(libraryName)
                .append(", enableFirelog=").append(enableFirelog)
                .append(", firelogEventType=").append(firelogEventType)
                .append("}")
                .toString();
    }
}
