// Stands in for TensorFlow Lite's TensorFlowLite class, whose version() asks Android's native library.
package org.tensorflow.lite;

public final class TensorFlowLite {
    private TensorFlowLite() {
    }

    /** The runtime's version: here, the plain Java stand-in's. */
    public static String version() {
        return "stand-in";
    }
}
