// Stand-in for ML Kit's FaceDetection entry point, part of the on-device face-detector stand-in.
package com.google.mlkit.vision.face;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
