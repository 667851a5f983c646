/*
 * Holds one interpreter instance and releases it through Closeable, so owners can free it with a
 * single close call.
 */
package app.automl.local;

import java.io.Closeable;

public final class InterpreterWrapper implements Closeable {
    public final org.tensorflow.lite.a_2 interpreter;

    public InterpreterWrapper(org.tensorflow.lite.a_2 interpreter) {
        this.interpreter = interpreter;
    }

    @Override
    public final void close() {
        this.interpreter.close();
    }
}
