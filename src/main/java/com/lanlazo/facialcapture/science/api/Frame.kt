/*
 * Carries one image's raw bytes, dimensions and format along with the device display state.
 */
package com.lanlazo.facialcapture.science.api

data class Frame(
    val imageBytes: ByteArray,
    val width: Int,
    val height: Int,
    val imageFormat: Int,
    val deviceDisplayInfo: DeviceDisplayInfo,
)
