// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetectorOptions (p7.d in the code; face-detection is not served).
package com.google.mlkit.vision.face;

/**
 * How a face detector is set up. Mode values follow ML Kit: 1 is the default (fast, none), 2 the
 * fuller one (accurate, all). Equal options share one detector.
 */
public class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    public final int performanceMode;
    public final int classificationMode;

    public FaceDetectorOptions(int performanceMode, int classificationMode) {
        this.performanceMode = performanceMode;
        this.classificationMode = classificationMode;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FaceDetectorOptions)) {
            return false;
        }
        FaceDetectorOptions options = (FaceDetectorOptions) other;
        return performanceMode == options.performanceMode && classificationMode == options.classificationMode;
    }

    @Override
    public int hashCode() {
        return 31 * performanceMode + classificationMode;
    }
}
