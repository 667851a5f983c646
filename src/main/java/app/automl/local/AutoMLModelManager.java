/*
 * Holds an application Context and a labels list that starts null, plus a static map shared by all
 * instances.
 */
package app.automl.local;

import android.content.Context;

import java.util.HashMap;

import loading.ModelManager;

public final class AutoMLModelManager implements ModelManager {
  public static final HashMap instances = new HashMap<>();
  public final Context context;
  public com.google.common.collect.ImmutableList<String> labels = null;

  public AutoMLModelManager(Context context) {
    super();
    this.context = context;
  }
}
