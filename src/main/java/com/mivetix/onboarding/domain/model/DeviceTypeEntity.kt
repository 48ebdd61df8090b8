/*
 * Device types as an enum whose only constant is ANDROID.
 */
package com.mivetix.onboarding.domain.model

enum class DeviceTypeEntity {
    ANDROID
}
