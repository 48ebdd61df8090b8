package com.mivetix.payments.presentation

/**
 * Backend the library talks to; FAKE uses the built-in sample data.
 */
enum class PaymentsEnvironment {
    FAKE,
    PREPROD,
    STAGING,
    PROD,
}
