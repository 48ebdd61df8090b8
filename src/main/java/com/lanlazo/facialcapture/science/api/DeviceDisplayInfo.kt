/*
 * Holds device orientation, camera rotation and facing, and screen size as immutable values.
 */
package com.lanlazo.facialcapture.science.api

data class DeviceDisplayInfo(
    val deviceOrientation: Int,
    val cameraRotationDegrees: Int,
    val usePortraitOrientation: Boolean,
    val useFrontCamera: Boolean,
    val imageRotationAdjustment: Int,
    val deviceWidth: Int,
    val deviceHeight: Int,
)
