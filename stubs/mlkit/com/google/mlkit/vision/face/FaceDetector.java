// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection, not served here).
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the faces in an image. There is no detection model here: the faces come from whoever
 * stands for the model (a test) through {@link FaceDetection#setDetectedFaces}.
 */
public class FaceDetector {

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        List<Face> faces = new ArrayList<>();
        for (Face face : FaceDetection.detectedFaces()) {
            if (face.getBoundingBox().width() >= options.getMinFaceSize() * image.getWidth()) faces.add(face);
        }
        return Tasks.forResult(faces);
    }

    public void close() {
    }
}
