/*
 * Models the scan and decode errors a QR-bill screen can show, each carrying the callbacks its
 * actions need. The three interfaces group errors by the way out they offer, so a screen can test
 * a value with is CriticalError, is RetryableError or is UnscannableError and wire its buttons
 * without knowing the exact class. One error can implement several interfaces.
 */
package com.mivetix.payments.domain.qr.model.ui

/**
 * Scan and decode errors with the actions their screen offers.
 */
sealed class QrBillError {

    /** The bill cannot be paid; the only way out is back. */
    interface CriticalError {
        val onNavigateUp: () -> Unit
    }

    /** Scanning again may work. */
    interface RetryableError {
        val onRetry: () -> Unit
    }

    /** The bill can be typed in by hand instead. */
    interface UnscannableError {
        val onNavigateToManual: () -> Unit
    }

    /**
     * The critical classes hold only the navigate-up callback, because leaving is the only action
     * they offer.
     */
    class NotForPayment(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError

    class IllegalSeparators(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError
    class InvalidAmount(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError
    class InvalidCoding(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError
    class InvalidCreditorName(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError
    class InvalidIban(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError
    class InvalidQrType(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError
    class InvalidReference(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError
    class InvalidReferenceType(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError
    class InvalidVersion(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError
    class MissingTrailer(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError
    class UnexpectedQrBillType(override val onNavigateUp: () -> Unit) : QrBillError(), CriticalError

    /**
     * The empty payload and the scanning failure implement both RetryableError and
     * UnscannableError, so their screen offers retry and manual entry together.
     */
    class EmptyQrPayload(
        override val onRetry: () -> Unit,
        override val onNavigateToManual: () -> Unit,
    ) : QrBillError(), RetryableError, UnscannableError

    class ScanningError(
        override val onRetry: () -> Unit,
        override val onNavigateToManual: () -> Unit,
    ) : QrBillError(), RetryableError, UnscannableError
}
