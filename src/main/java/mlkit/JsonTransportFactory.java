package mlkit;

import inject.Provider;
import runtime.TransportSourceImpl;
import transport.Encoding;
import transport.TransportSource;

public final class JsonTransportFactory implements Provider {
    public final TransportSource transport;

    public JsonTransportFactory(TransportSourceImpl transport) {
        this.transport = transport;
    }

    @Override
    public final Object get() {
        // Uses the same transport name as TransportFactory, but with json encoding and
        // JsonPayloadEncoder.
        return transport.getTransport("FIREBASE_ML_SDK", new Encoding("json"), JsonPayloadEncoder.instance);
    }
}
