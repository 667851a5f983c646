/*
 * Turns the mapped model into an interpreter once loading finishes, stores it on the classifier
 * and records how long the load took.
 */
package app.automl.local;

import android.os.SystemClock;

import java.nio.MappedByteBuffer;

public final class ModelLoadCallback {
    public final ImageClassifier classifier;
    public final long startTimeMs;

    public ModelLoadCallback(ImageClassifier imageClassifier, long startTime) {
        classifier = imageClassifier;
        startTimeMs = startTime;
    }

    public final void onModelLoaded(MappedByteBuffer mappedByteBuffer) {
        ImageClassifier imageClassifier = classifier;
        org.tensorflow.lite.a_2 interpreter = new org.tensorflow.lite.a_2(mappedByteBuffer, new org.tensorflow.lite.a_2.a_3());
        imageClassifier.interpreter = new InterpreterWrapper(interpreter);
        // Both readings use elapsedRealtime; for example, a start of 1000 and an end of 1350 store
        // 350 ms.
        classifier.loadTimeMs.set(SystemClock.elapsedRealtime() - startTimeMs);
    }
}
