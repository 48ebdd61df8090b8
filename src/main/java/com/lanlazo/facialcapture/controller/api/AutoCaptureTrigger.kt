package com.lanlazo.facialcapture.controller.api

/**
 * What makes the automatic capture fire: a smile (then a neutral face), or good image quality
 * alone.
 */
enum class AutoCaptureTrigger {
    SMILE,
    IQA_ONLY,
}
