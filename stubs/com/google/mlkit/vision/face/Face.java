// Stand-in for ML Kit's com.google.mlkit.vision.face.Face (face-detection is not served).
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/** A face found in a photo. */
public class Face {
    private final Rect boundingBox;

    public Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    /** Where the face is, in the photo's pixels. */
    public Rect getBoundingBox() {
        return boundingBox;
    }
}
