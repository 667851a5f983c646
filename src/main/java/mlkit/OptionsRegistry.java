/*
 * A Closeable whose close does nothing, plus a static map shared by the class.
 */
package mlkit;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

public final class OptionsRegistry implements Closeable {
    public static final HashMap entries = new HashMap<>();

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
    }
}
