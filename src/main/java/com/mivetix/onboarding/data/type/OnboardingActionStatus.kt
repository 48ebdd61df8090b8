package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.EnumValue

enum class OnboardingActionStatus(override val rawValue: String) : EnumValue {
    COMPLETED("COMPLETED"),
    FAILED("FAILED"),
    IN_PROGRESS("IN_PROGRESS"),
    NEW("NEW"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Safely returns the corresponding [OnboardingActionStatus] from the given raw value.
         */
        fun safeValueOf(rawValue: String): OnboardingActionStatus {
            // values() builds a fresh array on each call. Unmatched input returns UNKNOWN__, never
            // an exception.
            for (e in OnboardingActionStatus.values()) {
                if (e.rawValue == rawValue) return e
            }
            return UNKNOWN__
        }
    }
}
