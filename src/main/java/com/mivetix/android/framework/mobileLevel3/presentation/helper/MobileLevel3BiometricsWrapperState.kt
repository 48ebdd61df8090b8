/*
 * Enumerates four states for the biometrics wrapper; declaration order fixes each ordinal.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.helper

internal enum class MobileLevel3BiometricsWrapperState {
    UNSECURED,
    START_SESSION,
    SHOW_BIOMETRICS,
    CONTENT
}
