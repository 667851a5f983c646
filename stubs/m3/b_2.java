// Stands in for the model-loading logger that ImageClassifier hands to its InferenceEngine (R8 name m3.b_2, firebase-ml's ModelLoadingLogger lambda).
package m3;

import app.automl.local.ImageClassifier;

public final class b_2 {
    public final ImageClassifier classifier;

    public b_2(ImageClassifier classifier) {
        this.classifier = classifier;
    }
}
