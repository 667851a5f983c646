// Stand-in for ML Kit's internal face-detector factory component (r7.c_2 in the code; face-detection is not served).
package com.google.mlkit.vision.face.internal;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.vision.face.FaceDetectorOptions;

/** What a FaceDetectorImpl is built from: one detection task per options (a), and the executor choice (b). */
public class FaceDetectorRegistration {
    public final LazyInstanceMap<FaceDetectorOptions, FaceDetectorTask> a;
    public final ExecutorSelector b;

    public FaceDetectorRegistration(ExecutorSelector executorSelector) {
        this.a = new LazyInstanceMap<FaceDetectorOptions, FaceDetectorTask>() {
            @Override
            protected FaceDetectorTask create(FaceDetectorOptions options) {
                return new FaceDetectorTask(options);
            }
        };
        this.b = executorSelector;
    }
}
