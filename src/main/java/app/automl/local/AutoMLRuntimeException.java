/*
 * A NamedModel subclass that passes its single string straight to the superclass.
 */
package app.automl.local;

import models.NamedModel;

public final class AutoMLRuntimeException extends NamedModel {
    public AutoMLRuntimeException(String str) {
        super(str);
    }
}
