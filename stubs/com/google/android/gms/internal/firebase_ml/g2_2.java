// Stands in for firebase-ml-common's ML context (R8 name g2_2), which gives the AutoML labeler its application context.
package com.google.android.gms.internal.firebase_ml;

import android.content.Context;

public final class g2_2 {
    private final Context context;

    public g2_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context b() {
        return context;
    }
}
