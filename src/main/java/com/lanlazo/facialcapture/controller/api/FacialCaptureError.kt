package com.lanlazo.facialcapture.controller.api

/**
 * Why a facial capture cannot go on.
 */
enum class FacialCaptureError {
    InvalidImageFormat,
    AnalyzerError,
}
