// Stand-in for ML Kit's FaceDetectorOptions, part of the on-device face-detector stand-in.
package com.google.mlkit.vision.face;

/**
 * Only contour mode is held here; ML Kit also offers landmark and classification modes.
 */
public class FaceDetectorOptions {
    public static final int CONTOUR_MODE_NONE = 1;
    public static final int CONTOUR_MODE_ALL = 2;

    final int contourMode;

    FaceDetectorOptions(int contourMode) {
        this.contourMode = contourMode;
    }

    public static class Builder {
        private int contourMode = CONTOUR_MODE_NONE;

        public Builder setContourMode(int contourMode) {
            this.contourMode = contourMode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(contourMode);
        }
    }
}
