// Stand-in for ML Kit's FaceDetection (com.google.mlkit:face-detection, not served here).
package com.google.mlkit.vision.face;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Entry point of face detection. */
public final class FaceDetection {

    private static List<Face> detectedFaces = Collections.emptyList();

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }

    /** The faces the detectors report for the images that follow (given in place of a model). */
    public static synchronized void setDetectedFaces(List<Face> faces) {
        detectedFaces = new ArrayList<>(faces);
    }

    static synchronized List<Face> detectedFaces() {
        return detectedFaces;
    }
}
