// Stands in for firebase-ml-common's RemoteModelLoader (R8 name w6.d): loads a downloaded remote model; no model download service exists here, so none is ever downloaded.
package w6;

import com.google.android.gms.internal.firebase_ml.g2_2;

import java.nio.MappedByteBuffer;

import loading.CompatibilityChecker;
import loading.ModelManager;
import models.NamedModel;

public final class d {
    public final g2_2 context;
    public final NamedModel model;

    private d(g2_2 context, NamedModel model) {
        this.context = context;
        this.model = model;
    }

    public static d b(g2_2 context, NamedModel model, CompatibilityChecker checker, ModelManager manager) {
        return new d(context, model);
    }

    /** The downloaded model file, or null when none has been downloaded. */
    public MappedByteBuffer a() {
        return null;
    }
}
