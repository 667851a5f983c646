package mlkit;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml.w1_2;

import java.util.ArrayList;
import java.util.List;

import sdk.SdkComponent;
import sdk.SdkContext;

public final class ModelLoaderFactory extends w1_2 {
    public ModelLoaderFactory() {
        super(1);
    }

    @Override // com.google.android.gms.internal.firebase_ml.w1_2
    public final Object a(Object loggingOptions) {
        LoggingOptions opts = (LoggingOptions) loggingOptions;
        SdkContext app = SdkContext.getInstance();
        Context context = SdkContext.getInstance().getApplicationContext();
        List<TransportRegistrar> transportFactories = new ArrayList<>();
        // Building the registrar initializes the transport runtime, so that happens only when
        // firelog is enabled.
        if (opts.enableFirelog()) {
            transportFactories.add(new TransportRegistrar(context));
        }
        // Each call builds a new loader for the library named in the options.
        return new DynamiteModuleLoader(
                app.getApplicationContext(), app.get(SdkComponent.class), opts.libraryName()
        );
    }
}
