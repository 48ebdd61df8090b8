package com.mivetix.android.framework.common.presentation

import kotlinx.coroutines.flow.Flow

/**
 * The kind of device and its current orientation, followed across configuration changes.
 */
interface DisplaySpecificationsInterface {

    val deviceType: Flow<DeviceType>

    val orientation: Flow<Orientation>

    enum class DeviceType { PHONE, TABLET }

    enum class Orientation { LANDSCAPE, PORTRAIT }
}
