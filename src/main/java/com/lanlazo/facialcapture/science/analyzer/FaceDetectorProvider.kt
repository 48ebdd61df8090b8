/*
 * Builds the ML Kit face detector that FaceAnalyzer uses.
 */
package com.lanlazo.facialcapture.science.analyzer

import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

internal class FaceDetectorProvider {
    fun createDetector(): FaceDetector {
        // Classification mode ALL fills in the smile and eye-open probabilities that FaceAnalyzer
        // reads; 0.5 is the minimum face size ratio.
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .setMinFaceSize(0.5f)
            .build()

        // Each call returns a new client; FaceAnalyzer creates one lazily.
        return FaceDetection.getClient(options)
    }
}
