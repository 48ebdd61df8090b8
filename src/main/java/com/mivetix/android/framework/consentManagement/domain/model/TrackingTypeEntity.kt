/*
 * Enumerates the three tracking consent options: NONE, all tracking, or necessary tracking only.
 */
package com.mivetix.android.framework.consentManagement.domain.model

enum class TrackingTypeEntity {
    NONE,
    ALL_TRACKING,
    NECESSARY_TRACKING
}
