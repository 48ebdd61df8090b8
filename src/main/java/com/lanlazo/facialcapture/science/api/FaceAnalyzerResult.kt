/*
 * Models a face analysis outcome as either an error or processed face checks with a scaled face
 * box.
 */
package com.lanlazo.facialcapture.science.api

import android.graphics.Rect

sealed class FaceAnalyzerResult{
    data class Error(val error: FaceAnalyzerError): FaceAnalyzerResult()
    data class Processed(val faceChecks: List<FaceCheck> = listOf(),
                         val scaledFaceBox: Rect = Rect(0,0,0,0)): FaceAnalyzerResult()
}
