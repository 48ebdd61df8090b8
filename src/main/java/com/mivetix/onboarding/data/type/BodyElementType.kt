package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.EnumValue

/**
 * Each rawValue must equal the schema's name exactly, because safeValueOf compares the input
 * against it verbatim.
 */
enum class BodyElementType(override val rawValue: String) : EnumValue {
    HEADER("HEADER"),

    TEXT("TEXT"),

    LINK("LINK"),

    ADDRESS("ADDRESS"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Safely returns the corresponding [BodyElementType] from the given raw value.
         */
        fun safeValueOf(rawValue: String): BodyElementType {
            // The match is exact and case-sensitive. Any other string, such as a value added to
            // the schema later, maps to UNKNOWN__ instead of throwing.
            for (e in BodyElementType.values()) {
                if (e.rawValue == rawValue) return e
            }
            return UNKNOWN__
        }
    }
}
