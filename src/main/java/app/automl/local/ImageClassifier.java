/*
 * Classifies a bitmap with a TensorFlow Lite model taken from either a remote model name or a
 * local path. The constructor picks the source and hands it to an InferenceEngine. f() asks the
 * engine to load; its ModelLoadCallback installs the interpreter and records the load time, and
 * then f() reads the labels. k() loads on first use, packs the bitmap as RGB bytes, runs the
 * model, scores each output byte in [0, 1], keeps the scores at or above modelOptions.l and sorts
 * them.
 */
package app.automl.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.internal.firebase_ml.g2_2;
import com.google.android.gms.internal.firebase_ml.h2_2;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import com.google.android.gms.common.internal.Preconditions;

import org.tensorflow.lite.TensorFlowLite;

public final class ImageClassifier extends b7.a_2.a_3 {
    public static final String TFLITE_VERSION = TensorFlowLite.version();
    public final AtomicLong loadTimeMs = new AtomicLong(0);
    public final AutoMLLocalModelLoader localModelLoader;
    public final InferenceEngine inferenceEngine;
    public final b7.b_2 modelOptions;
    public final h2_2 metricLogger;
    /**
     * Null until a load callback installs one, and null again after close(); k() calls f()
     * whenever it finds null.
     */
    public InterpreterWrapper interpreter = null;
    /**
     * k() indexes this by output position, so its order must match the output columns.
     */
    public com.google.common.collect.ImmutableList labels = null;
    public AutoMLRuntimeException modelSpec;
    public AutoMLValidationException modelSource;

    public ImageClassifier(g2_2 mlContext, b7.b_2 options) throws com.google.mlkit.common.MlKitException {
        this.modelOptions = options;
        w6.d remoteModel = null;
        this.modelSpec = null;
        this.modelSource = null;
        AutoMLModelManager autoMLModelManager;
        // A non-empty options.m wins over any local path and sets only modelSpec. If none of m, n
        // or o is set, the constructor throws with code 3.
        if (!TextUtils.isEmpty(options.m)) {
            this.localModelLoader = null;
            String modelName = options.m;
            Preconditions.checkArgument(!TextUtils.isEmpty(modelName), "Model name cannot be empty");
            this.modelSpec = new AutoMLRuntimeException(modelName);
            Context context = mlContext.b();
            String key = this.modelSpec.getKey();
            // One model manager is shared per model key
            synchronized (AutoMLModelManager.class) {
                // The check and the insert share the class lock, so constructors racing on one key
                // get a single manager, built with the first caller's Context.
                if (!AutoMLModelManager.instances.containsKey(key)) {
                    AutoMLModelManager.instances.put(key, new AutoMLModelManager(context));
                }
                autoMLModelManager = (AutoMLModelManager) AutoMLModelManager.instances.get(key);
            }
            remoteModel = w6.d.b(mlContext, this.modelSpec, new AutoMLCompatChecker(), autoMLModelManager);
        } else if (options.n != null || options.o != null) {
            // options.n is passed as the second AutoMLValidationException argument and options.o as the first.
            if (options.n != null) {
                String path = options.n;
                Preconditions.checkNotEmpty(path, "Model Source file path can not be empty");
                this.modelSource = new AutoMLValidationException(null, path);
            } else {
                String path = options.o;
                boolean hasPath = true;
                Preconditions.checkNotEmpty(path, "Model Source file path can not be empty");
                if (path == null) {
                    hasPath = false;
                }
                Preconditions.checkArgument(hasPath, "Set either filePath or assetFilePath.");
                this.modelSource = new AutoMLValidationException(path, null);
            }
            this.localModelLoader = new AutoMLLocalModelLoader(mlContext.b(), this.modelSource);
            autoMLModelManager = null;
        } else {
            throw new com.google.mlkit.common.MlKitException("Please make sure that there is a remoteModel or localModel to be used", 3);
        }
        // Remote loading leaves localModelLoader null; local loading leaves remoteModel and the
        // manager null.
        this.inferenceEngine = new InferenceEngine(remoteModel, autoMLModelManager, this.localModelLoader, new m3.b_2(this));
        this.metricLogger = h2_2.a(mlContext, 5);
    }

    @Override
    public final b7.g_2[] k(com.google.android.gms.dynamic.IObjectWrapper imageWrapper, VisionImageMetadataParcel options) {
        if (this.interpreter == null) {
            f();
        }
        // Shape indices 1 and 2 give the scaled width and height, and the buffer holds the product
        // of indices 0 to 3; for example, {1, 224, 224, 3} gives 150528 bytes.
        int[] c = this.interpreter.interpreter.a().c;
        int width = c[1];
        int height = c[2];
        Bitmap bitmap = (Bitmap) com.google.android.gms.dynamic.ObjectWrapper.unwrap(imageWrapper);
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(((c[0] * width) * height) * c[3]);
        allocateDirect.order(ByteOrder.nativeOrder());
        allocateDirect.rewind();
        int[] pixels = new int[(width * height)];
        createScaledBitmap.getPixels(pixels, 0, createScaledBitmap.getWidth(), 0, 0, createScaledBitmap.getWidth(), createScaledBitmap.getHeight());
        // Write the R, G and B bytes of every pixel
        int i = 0;
        // The counter i walks the flat ARGB array once, in row order, while the two loops only
        // count width * height steps. Alpha is dropped: for example, 0xFF336699 writes 0x33, 0x66
        // and 0x99.
        for (int i2 = 0; i2 < width; i2++) {
            for (int i3 = 0; i3 < height; i3++) {
                int i4 = pixels[i];
                allocateDirect.put((byte) (i4 >> 16));
                allocateDirect.put((byte) (i4 >> 8));
                allocateDirect.put((byte) i4);
                i++;
            }
        }
        // The second shape array sizes the output as c[0] rows of c[1] bytes, and only row 0 is
        // scored.
        c = this.interpreter.interpreter.b().c;
        byte[][] output = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{c[0], c[1]});
        this.interpreter.interpreter.c(allocateDirect, output);
        ArrayList arrayList = new ArrayList();
        for (int i5 = 0; i5 < c[1]; i5++) {
            // Masking with 255 reads the byte as unsigned, so -1 becomes 255 and scores 1.0, while
            // -128 scores about 0.502.
            float f = ((float) (output[0][i5] & 255)) / 255.0f;
            if (Float.compare(f, this.modelOptions.l) >= 0) {
                arrayList.add(new b7.g_2(f, null, (String) this.labels.get(i5)));
            }
        }
        b7.g_2[] results = (b7.g_2[]) arrayList.toArray(new b7.g_2[0]);
        Arrays.sort(results, ConfidenceComparator.INSTANCE);
        return results;
    }

    @Override
    public final void close() {
        // A second close() does nothing, and the null field makes the next k() reload through f().
        if (this.interpreter != null) {
            this.interpreter.close();
            this.interpreter = null;
        }
    }

    @Override
    public final void f() {
        // Any Exception from loading or from reading labels is wrapped in a RemoteException with
        // the original as its cause. The outer catch rethrows that, or any Error, unchanged, even
        // though f() declares no checked exception.
        try {
            InferenceEngine inferenceEngine = this.inferenceEngine;
            ModelLoadCallback callback = new ModelLoadCallback(this, SystemClock.elapsedRealtime());
            try {
                inferenceEngine.load(callback);
                this.labels = inferenceEngine.getLabels();
            } catch (Exception e) {
                RemoteException remoteException = new RemoteException();
                remoteException.initCause(e);
                throw remoteException;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final boolean r() {
        return this.inferenceEngine.isLoaded();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the throwable leaves unchanged; the RuntimeException return type lets
        // callers write throw rethrow(th), so the compiler sees the path end.
        throw (T) thrown;
    }
}
