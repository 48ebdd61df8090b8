/*
 * Lists the alert bar kinds and turns a stored name into one of them.
 */
package com.mivetix.payments.presentation.ui.view.model

enum class AlertbarType {
    ERROR, WARNING, INFO, SUCCESS, DEFAULT;

    companion object {
        /**
         * Matching is exact and case-sensitive: "ERROR" gives ERROR, but "error", an unknown name
         * or null all give DEFAULT.
         */
        fun valueOfNullable(value: String?): AlertbarType =
            try {
                value?.let {
                    valueOf(value)
                } ?: DEFAULT
            } catch (e: IllegalArgumentException) {
                DEFAULT
            }
    }
}
