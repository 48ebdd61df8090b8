package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.EnumValue

enum class ClarificationStatus(override val rawValue: String) : EnumValue {
    NEW("NEW"),
    DONE("DONE"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Safely returns the corresponding [ClarificationStatus] from the given raw value.
         */
        fun safeValueOf(rawValue: String): ClarificationStatus {
            // Unmatched strings return UNKNOWN__ rather than throwing, as valueOf would.
            for (e in ClarificationStatus.values()) {
                if (e.rawValue == rawValue) return e
            }
            return UNKNOWN__
        }
    }
}
