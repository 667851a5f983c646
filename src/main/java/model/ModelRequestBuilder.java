/*
 * Builds the request message naming a model and its type level. A model-info builder receives the
 * name, the fixed value 4, a call to t and the level from ModelType.getLevel. The built info is
 * then set into a request builder, which is built and returned.
 */
package model;

import com.google.android.gms.internal.firebase_ml.a0_2;
import com.google.android.gms.internal.firebase_ml.b0_2;
import com.google.android.gms.internal.firebase_ml.c4_2;
import model.ModelName;

public final class ModelRequestBuilder {

    public static b0_2 buildRequest(ModelName model, ModelType type) {
        int modelType = type.getLevel();
        c4_2.a_2 request = b0_2.q();
        c4_2.a_2 builder = a0_2.u();
        // A null name falls back to the NAMES entry for the model's key.
        String modelName = (model.name != null) ? model.name : (String) ModelName.NAMES.get(model.key);
        // A builder still sharing its message copies it before the first change
        if (builder.n) {
            builder.l();
            builder.n = false;
        }
        a0_2.q((a0_2) builder.m, modelName);
        if (builder.n) {
            builder.l();
            builder.n = false;
        }
        a0_2.p((a0_2) builder.m, 4);
        if (builder.n) {
            builder.l();
            builder.n = false;
        }
        a0_2.t((a0_2) builder.m);
        if (builder.n) {
            builder.l();
            builder.n = false;
        }
        a0_2.r((a0_2) builder.m, modelType);
        if (request.n) {
            request.l();
            request.n = false;
        }
        b0_2.p((b0_2) request.m, (a0_2) builder.o());
        return (b0_2) request.o();
    }
}
