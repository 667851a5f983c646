/*
 * A LocalModel subclass whose constructor passes both of its strings to the superclass.
 */
package app.automl.local;

import models.LocalModel;

public final class AutoMLValidationException extends LocalModel {
  public AutoMLValidationException(String path, String mutableOptions) {
    super(path, mutableOptions);
  }
}
