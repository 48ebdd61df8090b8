package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.EnumValue

enum class WorkflowType(override val rawValue: String) : EnumValue {
    VIDEO("VIDEO"),

    CORRESPONDENCE("CORRESPONDENCE"),

    POST("POST"),

    /**
     * UNDEFINED is an ordinary value, distinct from UNKNOWN__, which safeValueOf returns for any
     * unlisted input.
     */
    UNDEFINED("UNDEFINED"),

    DIGITAL("DIGITAL"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Safely returns the corresponding [WorkflowType] from the given raw value.
         */
        fun safeValueOf(rawValue: String): WorkflowType {
            for (e in WorkflowType.values()) {
                if (e.rawValue == rawValue) return e
            }
            return UNKNOWN__
        }
    }
}
