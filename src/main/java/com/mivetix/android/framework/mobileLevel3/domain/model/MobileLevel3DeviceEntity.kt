/*
 * Describes one device by app version and device id, both nullable.
 */
package com.mivetix.android.framework.mobileLevel3.domain.model

data class MobileLevel3DeviceEntity(val appVersion: String?, val deviceId: String?)
