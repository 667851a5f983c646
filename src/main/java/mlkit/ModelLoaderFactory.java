/*
 * Creates the value for each LoggingOptions key of this LazyInstanceMap as a DynamiteModuleLoader,
 * using the global MlKitContext for the application context, the SharedPrefManager and the library
 * name. When Firelog is enabled, it first builds a TransportRegistrar.
 */
package mlkit;

import android.content.Context;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;


public final class ModelLoaderFactory extends LazyInstanceMap {
    public ModelLoaderFactory() {
        super();
    }

    @Override // com.google.mlkit.common.sdkinternal.LazyInstanceMap
    public final Object create(Object loggingOptions) {
        // Keys must be LoggingOptions; any other key throws ClassCastException.
        LoggingOptions opts = (LoggingOptions) loggingOptions;
        MlKitContext app = MlKitContext.getInstance();
        Context context = MlKitContext.getInstance().getApplicationContext();
        List<TransportRegistrar> transportFactories = new ArrayList<>();
        if (opts.enableFirelog()) {
            transportFactories.add(new TransportRegistrar(context));
        }
        return new DynamiteModuleLoader(
                app.getApplicationContext(), app.get(SharedPrefManager.class), opts.libraryName()
        );
    }
}
