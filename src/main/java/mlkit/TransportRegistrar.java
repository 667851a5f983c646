package mlkit;

import android.content.Context;

import backend.Destination;
import runtime.TransportRuntime;
import transport.Encoding;

public final class TransportRegistrar {
    public TransportRegistrar(Context context) {
        final Destination cct = Destination.instance;
        // The runtime must be initialized before getInstance is called.
        TransportRuntime.initialize(context);
        TransportRuntime.getInstance().newFactory(cct);
        Destination.supportedEncodings.contains(new Encoding("json"));
    }
}
