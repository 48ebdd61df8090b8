package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.EnumValue

/**
 * safeValueOf compares these rawValue strings verbatim, so each must match the schema name
 * exactly.
 */
enum class ContractStatus(override val rawValue: String) : EnumValue {
    NOT_READY("NOT_READY"),

    OK("OK"),

    /**
     * The signing is in progress
     */
    SIGNING_IN_PROGRESS("SIGNING_IN_PROGRESS"),

    /**
     * The signing is unsuccessful
     */
    SIGNING_UNSUCCESSFUL("SIGNING_UNSUCCESSFUL"),

    /**
     * The contract has been signed successfully
     */
    SIGNED("SIGNED"),

    CORRUPTED("CORRUPTED"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Safely returns the corresponding [ContractStatus] from the given raw value.
         */
        fun safeValueOf(rawValue: String): ContractStatus {
            // This is a linear scan over all constants. A status not listed here becomes
            // UNKNOWN__, so callers need a branch for it.
            for (e in ContractStatus.values()) {
                if (e.rawValue == rawValue) return e
            }
            return UNKNOWN__
        }
    }
}
