// Stands in for Google Play services' loader of the AutoML labeling module: calls the creator with a context and options for the small local model shipped in stubs/example/automl, labels a bitmap and prints the labels.
package example;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.firebase_ml.g2_2;
import com.google.firebase.ml.vision.automl.OnDeviceAutoMLImageLabelerCreator;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

import java.io.File;
import java.util.Locale;

public final class AutoMLExample {
    /** The shipped model's manifest (its labels and model file lie beside it), from the project folder. */
    public static final String MANIFEST = "stubs/example/automl/manifest.json";
    /** Labels scoring less than this are left out. */
    public static final float CONFIDENCE_THRESHOLD = 0.5f;

    private AutoMLExample() {
    }

    /** Labels the bitmap with the shipped model through the creator and ImageClassifier, prints the labels and returns them, best first. */
    public static b7.g_2[] label(Context context, Bitmap bitmap) throws RemoteException {
        b7.b_2 options = new b7.b_2(CONFIDENCE_THRESHOLD, null, null, new File(MANIFEST).getAbsolutePath());
        b7.a_2 labeler = new OnDeviceAutoMLImageLabelerCreator()
                .newOnDeviceAutoMLImageLabeler(ObjectWrapper.wrap(new g2_2(context)), options);
        try {
            labeler.f();
            b7.g_2[] labels = labeler.k(ObjectWrapper.wrap(bitmap),
                    new VisionImageMetadataParcel(bitmap.getWidth(), bitmap.getHeight(), 0, 0L, 0));
            for (b7.g_2 label : labels) {
                System.out.println(String.format(Locale.ROOT, "%s %.2f", label.text, label.n));
            }
            return labels;
        } finally {
            labeler.close();
        }
    }
}
