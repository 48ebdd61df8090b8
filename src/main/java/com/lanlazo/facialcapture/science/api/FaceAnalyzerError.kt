package com.lanlazo.facialcapture.science.api

/**
 * Why a frame could not be analyzed.
 */
enum class FaceAnalyzerError {
    InvalidImageFormat,
    AnalyzerInitialization,
    AnalyzerExecution,
    AnalyzerInterruption,
    AnalyzerProcessing,
}
