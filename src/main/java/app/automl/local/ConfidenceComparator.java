/*
 * Orders results by their float field n from highest to lowest, because the two arguments are
 * compared in reverse order.
 */
package app.automl.local;

import java.util.Comparator;

public final class ConfidenceComparator implements Comparator {
    public static final ConfidenceComparator INSTANCE = new ConfidenceComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        String version = ImageClassifier.TFLITE_VERSION;
        return Float.compare(((b7.g_2) obj2).n, ((b7.g_2) obj).n);
    }
}
