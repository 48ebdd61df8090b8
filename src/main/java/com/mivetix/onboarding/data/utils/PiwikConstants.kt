/*
 * Groups fixed analytics strings for app integrity tracking: one category name, two action names
 * for the attestation outcome, and event names for the signup steps, all as compile-time
 * constants.
 */
package com.mivetix.onboarding.data.utils

object PiwikConstants {
    /**
     * Integrity nests Action and Event, so callers write Integrity.Action.X alongside
     * Integrity.CATEGORY.
     */
    object Integrity {
        const val CATEGORY = "AppIntegrityCheck"
        /**
         * Action values record whether the attestation succeeded or failed.
         */
        object Action {
            const val GOOGLE_ATTESTATION_FAILURE = "Google_Attestation_Failure"
            const val GOOGLE_ATTESTATION_SUCCESS = "Google_Attestation_Success"
        }

        /**
         * Event values name signup requests, and every string starts with the same "Signup - "
         * prefix.
         */
        object Event {
            const val SUBMIT_SIGNUP_AUTH = "Signup - Submit complete signup auth"
            const val SUBMIT_SIGNUP = "Signup - Submit signup"
            const val SUBMIT_COMPLETE_SIGNUP_AUTH = "Signup - Submit complete signup auth"
            const val SUBMIT_COMPLETE_SIGNUP = "Signup - Submit complete signup"
            const val GET_SIGNUP_CONTEXT = "Signup - Get signup context"
            const val GET_SIGNUP_AUTH = "Signup - Get signup auth"
            const val GET_SIGNUP = "Signup - Get signup"
            const val GET_FORM_ID_AUTH = "Signup - Get form ID auth"
            const val SEND_EMAIL = "Signup - Send user email"
            const val GET_EMAIL = "Signup - Get user email"
            const val CHANGE_EMAIL = "Signup - Change user email"
            const val GET_FORM_ID = "Signup - Get form ID"
            const val SUBMIT_PASSWORD = "Signup - Submit password"
            const val CREATE_ACCOUNT = "Signup - Create account"
            const val GET_USERNAME = "Signup - Get username"
        }
    }
}
