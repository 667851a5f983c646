// Stand-in for ML Kit's com.google.mlkit.vision.face.internal.FaceDetectorImpl (face-detection is not served).
package com.google.mlkit.vision.face.internal;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.List;

/** A face detector: process runs its task on ML Kit's executor and completes with the faces found. */
public class FaceDetectorImpl extends MobileVisionBase<List<Face>> {
    public FaceDetectorImpl(FaceDetectorTask task, ExecutorSelector executorSelector, FaceDetectorOptions options) {
        super(task, executorSelector.getExecutorToUse(null));
    }

    public Task<List<Face>> process(InputImage image) {
        return processBase(image);
    }
}
