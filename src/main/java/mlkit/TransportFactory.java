package mlkit;

import events.EventEncoder;
import inject.Provider;
import logs.LogEncoder;
import runtime.TransportSourceImpl;
import transport.Encoding;
import transport.TransportSource;

public final class TransportFactory implements Provider {
    public final int variant;
    public final TransportSource transport;

    public TransportFactory(TransportSourceImpl transport, int variant) {
        this.variant = variant;
        this.transport = transport;
    }

    @Override
    public final Object get() {
        // Variant 1 uses EventEncoder; every other value, including 0, uses LogEncoder. Both use
        // the name "FIREBASE_ML_SDK" with proto encoding.
        switch (variant) {
            case 1:
                return transport.getTransport(
                        "FIREBASE_ML_SDK", new Encoding("proto"), EventEncoder.instance
                );
            default:
                return transport.getTransport(
                        "FIREBASE_ML_SDK", new Encoding("proto"), LogEncoder.instance
                );
        }
    }
}
