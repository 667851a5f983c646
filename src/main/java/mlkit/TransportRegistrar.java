/*
 * Initializes TransportRuntime with the given context before calling getInstance, which needs an
 * initialized runtime, then requests a factory for the CCT destination.
 */
package mlkit;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;

public final class TransportRegistrar {
    public TransportRegistrar(Context context) {
        final CCTDestination cct = CCTDestination.INSTANCE;
        TransportRuntime.initialize(context);
        TransportRuntime.getInstance().newFactory(cct);
        cct.getSupportedEncodings().contains(Encoding.of("json"));
    }
}
