// Stands in for firebase-ml-common's firelog event logger (R8 name h2_2); nothing here sends events, so it only keeps what it was made for.
package com.google.android.gms.internal.firebase_ml;

public final class h2_2 {
    public final g2_2 context;
    public final int component;

    private h2_2(g2_2 context, int component) {
        this.context = context;
        this.component = component;
    }

    public static h2_2 a(g2_2 context, int component) {
        return new h2_2(context, component);
    }
}
