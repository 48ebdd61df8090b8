package com.mivetix.android.framework.common.ui.model

/**
 * Access state checked before a restricted destination shows its content.
 */
data class RestrictedComposableSettingsItem(
    val isLoggedIn: Boolean,
    val needBiometricAuthentication: Boolean,
)
