/*
 * Carries either a value or a PaymentError. isError is fixed at construction from error, and the
 * companion factories build each case.
 */
package com.mivetix.payments.domain.util

import com.mivetix.payments.domain.error.PaymentError

data class ValidationResult<T>(
    val value: T?,
    val error: PaymentError? = null,
) {
    val isError: Boolean = error != null

    companion object {
        fun <T> success(value: T): ValidationResult<T> {
            return ValidationResult(value = value)
        }

        fun <T> error(inputError: PaymentError): ValidationResult<T> {
            return ValidationResult(value = null, error = inputError)
        }
    }
}
