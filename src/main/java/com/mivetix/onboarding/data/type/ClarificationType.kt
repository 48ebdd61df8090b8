package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.EnumValue

/**
 * These rawValue strings are what gets sent and matched, so they must stay identical to the
 * schema's names.
 */
enum class ClarificationType(override val rawValue: String) : EnumValue {
    POST("POST"),

    UPLOAD("UPLOAD"),

    QUESTIONS("QUESTIONS"),

    QUESTIONS_UPLOAD("QUESTIONS_UPLOAD"),

    CCC("CCC"),

    ACTION("ACTION"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Safely returns the corresponding [ClarificationType] from the given raw value.
         */
        fun safeValueOf(rawValue: String): ClarificationType {
            for (e in ClarificationType.values()) {
                if (e.rawValue == rawValue) return e
            }
            return UNKNOWN__
        }
    }
}
