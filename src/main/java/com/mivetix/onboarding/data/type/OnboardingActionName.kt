package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.EnumValue

enum class OnboardingActionName(override val rawValue: String) : EnumValue {
    FIRST_CASH_IN("FIRST_CASH_IN"),

    IDENTIFICATION_DOCUMENTS("IDENTIFICATION_DOCUMENTS"),
    PROOF_OF_RESIDENCE("PROOF_OF_RESIDENCE"),
    SIGN_CONTRACT("SIGN_CONTRACT"),
    ADDITIONAL_QUESTIONS("ADDITIONAL_QUESTIONS"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Safely returns the corresponding [OnboardingActionName] from the given raw value.
         */
        fun safeValueOf(rawValue: String): OnboardingActionName {
            // This returns the first constant whose rawValue equals the input exactly. An
            // unrecognised action name yields UNKNOWN__, so a when over this enum needs that
            // branch.
            for (e in OnboardingActionName.values()) {
                if (e.rawValue == rawValue) return e
            }
            return UNKNOWN__
        }
    }
}
