/*
 * Provides a datatransport Transport of byte arrays through an identity transformer, so callers
 * must pass payloads that are already encoded. The variant set at construction selects the switch
 * branch.
 */
package mlkit;

import com.google.android.datatransport.Encoding;
import com.google.firebase.inject.Provider;

public final class TransportFactory implements Provider {
    /**
     * Read only by get; any int is accepted.
     */
    public final int variant;
    public final com.google.android.datatransport.TransportFactory transport;

    public TransportFactory(com.google.android.datatransport.TransportFactory transport, int variant) {
        this.variant = variant;
        this.transport = transport;
    }

    @Override
    public final Object get() {
        // Variant 1 and every other value, including 0, use the same proto encoder. Both use
        // the name "FIREBASE_ML_SDK" with proto encoding.
        switch (variant) {
            case 1:
                return transport.getTransport(
                        "FIREBASE_ML_SDK", byte[].class, Encoding.of("proto"), (byte[] payload) -> payload
                );
            default:
                return transport.getTransport(
                        "FIREBASE_ML_SDK", byte[].class, Encoding.of("proto"), (byte[] payload) -> payload
                );
        }
    }
}
