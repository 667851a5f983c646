package mlkit;

import com.google.android.datatransport.Encoding;
import com.google.firebase.inject.Provider;

public final class JsonTransportFactory implements Provider {
    public final com.google.android.datatransport.TransportFactory transport;

    public JsonTransportFactory(com.google.android.datatransport.TransportFactory transport) {
        this.transport = transport;
    }

    @Override
    public final Object get() {
        // Uses the same transport name as TransportFactory, but with json encoding and the
        // payload bytes as they are.
        return transport.getTransport("FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), (byte[] payload) -> payload);
    }
}
