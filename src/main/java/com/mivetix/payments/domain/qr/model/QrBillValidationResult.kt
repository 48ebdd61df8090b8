/*
 * Holds either a validated value (Success) or a QrBillValidationError (Failure); the nullable
 * value and error accessors return null for whichever case does not apply.
 */
package com.mivetix.payments.domain.qr.model

sealed interface QrBillValidationResult<out T> {
    data class Success<T>(override val value: T) : QrBillValidationResult<T>
    data class Failure(override val error: QrBillValidationError) : QrBillValidationResult<Nothing>

    val isFailure: Boolean
        get() = this is Failure

    val value: T?
        get() = if (this is Success) value else null

    val error: QrBillValidationError?
        get() = if (this is Failure) error else null
}
