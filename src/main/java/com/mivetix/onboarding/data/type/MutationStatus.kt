package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.EnumValue

/**
 * The status of a mutation
 */
enum class MutationStatus(override val rawValue: String) : EnumValue {
    /**
     * Completed
     */
    COMPLETED("COMPLETED"),

    /**
     * In progress
     */
    IN_PROGRESS("IN_PROGRESS"),

    /**
     * Failed
     */
    FAILED("FAILED"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Safely returns the corresponding [MutationStatus] from the given raw value.
         */
        fun safeValueOf(rawValue: String): MutationStatus {
            // Matching is on rawValue, not the constant name. Anything unmatched yields UNKNOWN__,
            // so callers must handle it alongside COMPLETED, IN_PROGRESS and FAILED.
            for (e in MutationStatus.values()) {
                if (e.rawValue == rawValue) return e
            }
            return UNKNOWN__
        }
    }
}
