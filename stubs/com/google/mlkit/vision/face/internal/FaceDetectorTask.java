// Stand-in for ML Kit's internal face-detection task (r7.f_2 in the code; face-detection is not served): hands on to OpenIMAJ's Haar cascade detector.
package com.google.mlkit.vision.face.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.mlkit.common.sdkinternal.MLTask;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import org.openimaj.image.FImage;
import org.openimaj.image.processing.face.detection.DetectedFace;
import org.openimaj.image.processing.face.detection.HaarCascadeDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the frontal faces in a bitmap InputImage. The photo is looked at in grey, at most
 * MAX_SIDE pixels on its longer side; faces smaller than a tenth of the shorter side (a fifth in
 * fast mode) are not counted.
 */
public class FaceDetectorTask extends MLTask<List<Face>, InputImage> {
    private static final int MAX_SIDE = 320;

    private final FaceDetectorOptions options;
    private HaarCascadeDetector detector;

    public FaceDetectorTask(FaceDetectorOptions options) {
        this.options = options;
    }

    @Override
    public synchronized void load() {
        if (detector == null) {
            detector = new HaarCascadeDetector();
        }
    }

    @Override
    protected synchronized void release() {
        detector = null;
    }

    @Override
    public synchronized List<Face> run(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(width, height));
        Bitmap small = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true)
                : bitmap;
        int w = small.getWidth();
        int h = small.getHeight();
        int[] argb = new int[w * h];
        small.getPixels(argb, 0, w, 0, 0, w, h);
        float[][] grey = new float[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                grey[y][x] = (0.299f * ((c >> 16) & 0xff) + 0.587f * ((c >> 8) & 0xff) + 0.114f * (c & 0xff)) / 255f;
            }
        }
        // classificationMode is never read here, so no smile or eyes-open scores are found, unlike
        // ML Kit, which computes them when classification is enabled.
        int divisor = options.performanceMode == FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE ? 10 : 5;
        detector.setMinSize(Math.max(20, Math.min(w, h) / divisor));
        List<Face> faces = new ArrayList<>();
        for (DetectedFace found : detector.detectFaces(new FImage(grey))) {
            org.openimaj.math.geometry.shape.Rectangle r = found.getBounds();
            faces.add(new Face(new Rect(Math.round(r.x / scale), Math.round(r.y / scale),
                    Math.round((r.x + r.width) / scale), Math.round((r.y + r.height) / scale))));
        }
        return faces;
    }
}
