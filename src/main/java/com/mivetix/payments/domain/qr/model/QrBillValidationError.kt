/*
 * Lists each reason a scanned code is rejected as a payable QR-bill, as singleton cases of a
 * sealed type, so they carry no detail and a when over them can cover every case.
 */
package com.mivetix.payments.domain.qr.model

/**
 * Why a scanned code is not a payable Swiss QR-bill.
 */
sealed class QrBillValidationError {
    object ScanningError : QrBillValidationError()
    object EmptyQrPayload : QrBillValidationError()
    object IllegalSeparators : QrBillValidationError()
    object InvalidQrType : QrBillValidationError()
    object InvalidVersion : QrBillValidationError()
    object InvalidCoding : QrBillValidationError()
    object UnexpectedQrBillType : QrBillValidationError()
    /**
     * Iban.fromField returns this for any input that is not a 21-character CH or LI IBAN with a
     * valid check sum.
     */
    object InvalidIban : QrBillValidationError()
    object InvalidCreditorName : QrBillValidationError()
    object InvalidAmount : QrBillValidationError()
    object InvalidReferenceType : QrBillValidationError()
    object InvalidReference : QrBillValidationError()
    object MissingTrailer : QrBillValidationError()
    object NotForPayment : QrBillValidationError()
}
