/*
 * Maps a labeling model on each load call and hands it to the callback. It prefers a remote model
 * from remoteModelLoader and falls back to the local loader. load records which source it used, so
 * getLabels reads labels from the matching place. All public methods are synchronized on the
 * instance, so a load and a label read never interleave. loaded stays false until a load succeeds.
 */
package app.automl.local;

import com.google.common.collect.ImmutableList;
import com.google.mlkit.common.MlKitException;

import java.io.IOException;
import java.nio.MappedByteBuffer;

/**
 * Loads the labeling model for an ImageClassifier: a downloaded remote model when there is one,
 * otherwise the local model that the manifest names. Hands the mapped model to the callback and
 * keeps where the labels come from.
 */
public final class InferenceEngine {
    public final w6.d remoteModelLoader;
    public final AutoMLModelManager modelManager;
    public final AutoMLLocalModelLoader localModelLoader;
    public final m3.b_2 loadingLogger;
    private boolean remoteModelLoaded;
    private boolean loaded;

    public InferenceEngine(w6.d remoteModelLoader, AutoMLModelManager modelManager,
            AutoMLLocalModelLoader localModelLoader, m3.b_2 loadingLogger) {
        this.remoteModelLoader = remoteModelLoader;
        this.modelManager = modelManager;
        this.localModelLoader = localModelLoader;
        this.loadingLogger = loadingLogger;
    }

    public synchronized void load(ModelLoadCallback callback) throws MlKitException {
        // A null loader and a null mapped buffer both mean no remote model, and control falls
        // through to the local model.
        if (this.remoteModelLoader != null) {
            MappedByteBuffer remoteModel = this.remoteModelLoader.a();
            if (remoteModel != null) {
                callback.onModelLoaded(remoteModel);
                this.remoteModelLoaded = true;
                this.loaded = true;
                return;
            }
        }
        if (this.localModelLoader == null) {
            // Thrown before any flag changes, so a failed load leaves loaded and remoteModelLoaded
            // as the previous successful call set them.
            throw new MlKitException("Cannot load any model: no remote model is downloaded and no local model is set.", 14);
        }
        AutoMLLocalModelLoader local = this.localModelLoader;
        // parseManifest runs on every local load, before the loader's context, modelFilePath and
        // isAssetPath are read for mapping.
        local.parseManifest();
        MappedByteBuffer localModel;
        try {
            localModel = ModelFiles.mapModelFile(local.context, local.modelFilePath, local.isAssetPath);
        } catch (IOException e) {
            // A mapping IOException is wrapped with code 13 and its cause kept; the callback is
            // not called and the flags stay unchanged.
            throw new MlKitException("Failed to load the model file.", 13, e);
        }
        callback.onModelLoaded(localModel);
        // Cleared here so that getLabels reads local labels even if an earlier load used the
        // remote model.
        this.remoteModelLoaded = false;
        this.loaded = true;
    }

    public synchronized ImmutableList<String> getLabels() throws MlKitException {
        // The labels follow the model that the last successful load handed to the callback: the
        // manager's labels for remote, otherwise the local loader's.
        if (this.remoteModelLoaded) {
            return this.modelManager.labels;
        }
        return this.localModelLoader.loadLabels();
    }

    public synchronized boolean isLoaded() {
        return this.loaded;
    }
}
