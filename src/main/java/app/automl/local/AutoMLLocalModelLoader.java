/*
 * Loads an image-labeling model's manifest and labels, either from app assets or from the file
 * system. The source is chosen once, by whether the model has an asset path. parseManifest must
 * run first, and it succeeds at most once per instance: it checks that the manifest exists, reads
 * it as UTF-8 JSON, requires modelType IMAGE_LABELING, and resolves modelFile and labelsFile
 * against the manifest's directory. readLabelsFile relies on that parse for labelsFilePath, and
 * loadLabels reads lazily on first use and returns an immutable copy. Failures become
 * MlKitException, with code 5 for a missing manifest and 13 for parse or read errors.
 */
package app.automl.local;

import android.content.Context;
import android.util.Log;

import com.google.common.collect.ImmutableList;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.common.MlKitException;
import loading.ModelLoader;
import models.LocalModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutoMLLocalModelLoader extends ModelLoader {
    public static final GmsLogger logger = new GmsLogger("AutoMLLocalModelLoader");
    /**
     * Model descriptor whose assetFilePath or filePath locates the manifest; the same object is
     * also given to the ModelLoader superclass.
     */
    public final AutoMLValidationException localModel;
    public String labelsFilePath;
    public final Context context;
    /**
     * Fixed at construction; when true, both the manifest and the labels file are opened through
     * the AssetManager instead of as plain files.
     */
    public final boolean isAssetPath;
    /**
     * Null until readLabelsFile runs; loadLabels treats null as the signal to read the file.
     */
    public ArrayList labels;
    /**
     * Set only at the end of a successful parse, so a failed parse leaves it false and a later
     * call tries again.
     */
    public boolean manifestParsed;
    public String modelFilePath;

    public AutoMLLocalModelLoader(Context context, AutoMLValidationException autoMLValidationException) {
        super(autoMLValidationException);
        this.manifestParsed = false;
        this.context = context;
        this.localModel = autoMLValidationException;
        this.isAssetPath = autoMLValidationException.assetFilePath != null;
    }

    public final ImmutableList<String> loadLabels() throws MlKitException {
        if (this.labels == null) {
            readLabelsFile();
        }
        ArrayList currentLabels = this.labels;
        ImmutableList<Object> sentinel = ImmutableList.of();
        ImmutableList copy;
        // Reuses an existing immutable collection where possible, otherwise copies the labels
        if ((Object) currentLabels instanceof com.google.common.collect.ImmutableCollection) {
            copy = ((com.google.common.collect.ImmutableCollection) (Object) currentLabels).asList();
            // When copyOf hands back the very same instance, the list is already immutable and is
            // returned without copying.
            if (ImmutableList.copyOf(copy) == copy) {
                return copy;
            }
            Object[] items = copy.toArray();
            int length = items.length;
            if (length != 0) {
                return (ImmutableList) ImmutableList.copyOf(items);
            }
        } else {
            // Every element is checked before copying; a null label throws NullPointerException
            // naming its index.
            Object[] items = currentLabels.toArray();
            int length = items.length;
            for (int index = 0; index < length; index++) {
                if (items[index] == null) {
                    throw new NullPointerException(androidx.activity.TextHelpers.textWithNumber(20, "at index ", index));
                }
            }
            int copyLength = items.length;
            if (copyLength != 0) {
                return (ImmutableList) ImmutableList.copyOf(items);
            }
        }
        // Zero labels, for example from an empty labels file, give an empty ImmutableList.
        copy = ImmutableList.of();
        return copy;
    }

    public final void readLabelsFile() throws MlKitException {
        // Sets labelsFilePath for the read below; a missing or malformed manifest throws before
        // labels is touched.
        parseManifest();
        // Labels become an empty list before reading, so if the read throws, a later loadLabels
        // finds a non-null list and returns it empty without reading again.
        this.labels = new ArrayList();
        try {
            Context appContext = this.context;
            String labelsPath = this.labelsFilePath;
            boolean fromAssets = this.isAssetPath;
            ArrayList arrayList = new ArrayList();
            if (!labelsPath.isEmpty()) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fromAssets ? appContext.getAssets().open(labelsPath) : new FileInputStream(new File(labelsPath))));
                try {
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        } else {
                            // Each line becomes one label, in file order, and blank lines are kept
                            // as empty labels.
                            arrayList.add(line);
                        }
                    }
                } catch (Throwable error) {
                    // On a read failure the reader is closed and the original error is rethrown;
                    // any error from close is added to it as suppressed.
                    try {
                        bufferedReader.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                bufferedReader.close();
            }
            this.labels = arrayList;
        } catch (IOException e) {
            // Any IOException, including a missing labels file, becomes MlKitException code
            // 13.
            throw new MlKitException("Failed to load the labels file.", 13, e);
        }
    }

    public final void parseManifest() throws MlKitException {
        if (this.manifestParsed) {
            return;
        }
        LocalModel model = this.localModel;
        boolean fromAssets = this.isAssetPath;
        String manifestPath = fromAssets ? model.assetFilePath : model.filePath;
        String pathText = String.valueOf(manifestPath);
        logger.d("AutoMLLocalModelLoader",
                pathText.length() != 0 ? "Manifest file path: ".concat(pathText) : new String("Manifest file path: "));
        Context appContext = this.context;
        boolean exists = false;
        if (fromAssets) {
            try {
                // An asset's existence is tested by opening it and closing it at once.
                InputStream inputStreamOpen = appContext.getAssets().open(manifestPath);
                if (inputStreamOpen != null) {
                    inputStreamOpen.close();
                }
                exists = true;
            } catch (IOException e) {
                // An unreadable asset is reported as a missing manifest below
            }
        } else {
            exists = new File(manifestPath).exists();
        }
        if (!exists) {
            throw new MlKitException("Manifest file does not exist.", 5);
        }
        try {
            String json = new String(ModelFiles.readModelBytes(appContext, manifestPath, fromAssets), "UTF-8");
            logger.d("AutoMLLocalModelLoader",
                    json.length() != 0 ? "Json string from the manifest file: ".concat(json)
                    : new String("Json string from the manifest file: "));
            // Both paths in the manifest are relative to its directory; for example, manifest
            // models/m.json with modelFile model.tflite gives models/model.tflite. A manifest path
            // with no directory leaves the names as written.
            String parent = new File(manifestPath).getParent();
            JSONObject manifest = new JSONObject(json);
            // A wrong modelType throws IllegalStateException, which the catch below does not
            // handle, so it is not turned into an MlKitException; a missing key throws
            // JSONException and becomes code 13.
            if (!manifest.getString("modelType").equals("IMAGE_LABELING")) {
                throw new IllegalStateException(com.google.common.base.Strings.lenientFormat("Model type should be: %s.", "IMAGE_LABELING"));
            }
            this.modelFilePath = new File(parent, manifest.getString("modelFile")).toString();
            String modelText = String.valueOf(this.modelFilePath);
            logger.d("AutoMLLocalModelLoader",
                    modelText.length() != 0 ? "TFLite model file path: ".concat(modelText) : new String("TFLite model file path: "));
            this.labelsFilePath = new File(parent, manifest.getString("labelsFile")).toString();
            String labelsText = String.valueOf(this.labelsFilePath);
            logger.d("AutoMLLocalModelLoader",
                    labelsText.length() != 0 ? "Labels file path: ".concat(labelsText) : new String("Labels file path: "));
        } catch (JSONException | IOException e) {
            Log.e("AutoMLLocalModelLoader", "Error parsing the manifest file.", e);
            throw new MlKitException("Error parsing the manifest file.", 13, e);
        }
        this.manifestParsed = true;
    }
}
