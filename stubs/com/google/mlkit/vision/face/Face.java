// Stand-in for ML Kit's Face, part of the on-device face-detector stand-in: a bounding box and
// the contours found in it.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.util.SparseArray;

public class Face {
    private final Rect boundingBox;
    private final SparseArray<FaceContour> contours;

    Face(Rect boundingBox, SparseArray<FaceContour> contours) {
        this.boundingBox = boundingBox;
        this.contours = contours;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** The contour of the given FaceContour type, or null when contours were not asked for. */
    public FaceContour getContour(int contourType) {
        return contours.get(contourType);
    }
}
