/*
 * Holds the two boolean settings flags hasMobileLevel3 and hasUnlinkDevice, neither with a
 * default.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

data class SettingsFlagsEntity(
    val hasMobileLevel3: Boolean,
    val hasUnlinkDevice: Boolean,
)
