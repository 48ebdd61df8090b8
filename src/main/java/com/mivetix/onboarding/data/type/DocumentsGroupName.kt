package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.EnumValue

enum class DocumentsGroupName(override val rawValue: String) : EnumValue {
    ID_CARD("ID_CARD"),

    /**
     * Passport
     */
    PASSPORT("PASSPORT"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Safely returns the corresponding [DocumentsGroupName] from the given raw value.
         */
        fun safeValueOf(rawValue: String): DocumentsGroupName {
            // Unrecognised or differently cased input, such as "id_card", falls back to UNKNOWN__
            // instead of throwing.
            for (e in DocumentsGroupName.values()) {
                if (e.rawValue == rawValue) return e
            }
            return UNKNOWN__
        }
    }
}
