/*
 * Enum of two operating-system values, ANDROID and HUAWEI, with no behaviour.
 */
package com.mivetix.android.framework.onboarding.domain.model

enum class OperatingSystemEntity {
    ANDROID,
    HUAWEI
}
