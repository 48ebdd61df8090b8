package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.EnumValue

enum class OnboardingStatus(override val rawValue: String) : EnumValue {
    IN_PROGRESS("IN_PROGRESS"),
    PENDING_APPROVAL("PENDING_APPROVAL"),
    ACTION_REQUIRED("ACTION_REQUIRED"),
    ONBOARDING_FINISHED("ONBOARDING_FINISHED"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Safely returns the corresponding [OnboardingStatus] from the given raw value.
         */
        fun safeValueOf(rawValue: String): OnboardingStatus {
            // The comparison is exact and case-sensitive. A status string outside these four maps
            // to UNKNOWN__ rather than failing.
            for (e in OnboardingStatus.values()) {
                if (e.rawValue == rawValue) return e
            }
            return UNKNOWN__
        }
    }
}
