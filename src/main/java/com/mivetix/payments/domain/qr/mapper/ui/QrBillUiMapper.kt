/*
 * Turns a decoded QR-bill and its validation errors into UI models. The bill mapper splits the
 * IBAN into its parts and maps either address form. It picks the reference UI variant from the
 * reference type, and a blank unstructured message becomes null. The reference type constants
 * cross by valueOf on the name.
 */
package com.mivetix.payments.domain.qr.mapper.ui

import com.mivetix.payments.domain.qr.model.QrBillEntity
import com.mivetix.payments.domain.qr.model.QrBillValidationError
import com.mivetix.payments.domain.qr.model.qrBillComponents.Address
import com.mivetix.payments.domain.qr.model.qrBillComponents.Iban
import com.mivetix.payments.domain.qr.model.ui.CreditorInfoUi
import com.mivetix.payments.domain.qr.model.ui.CreditorUi
import com.mivetix.payments.domain.qr.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.qr.model.ui.IbanUi
import com.mivetix.payments.domain.qr.model.ui.PaymentReferenceUi
import com.mivetix.payments.domain.qr.model.ui.QrBillAddressUi
import com.mivetix.payments.domain.qr.model.ui.QrBillError
import com.mivetix.payments.domain.qr.model.ui.QrBillUi

/**
 * A missing creditor address stays null. The amount is null when the bill leaves it to the payer.
 */
fun QrBillEntity.toUi() = QrBillUi(
    creditorInfo = CreditorInfoUi(
        iban = iban.toUi(),
        creditor = CreditorUi(name = creditorName, address = creditorAddress?.toUi()),
    ),
    currencyAmount = CurrencyAmountUi(amount = amount, currency = currency),
    paymentReference = PaymentReferenceUi(
        type = PaymentReferenceUi.ReferenceTypeUi.valueOf(referenceType.name),
        reference = when (referenceType) {
            // QRR and SCOR keep the stripped reference string that decode stored.
            QrBillEntity.ReferenceType.QRR -> PaymentReferenceUi.ReferenceUi.QrReferenceUi(reference)
            QrBillEntity.ReferenceType.SCOR -> PaymentReferenceUi.ReferenceUi.CreditorReferenceUi(reference)
            // NON has no payload, so the reference string, which is always empty for NON, is
            // dropped.
            QrBillEntity.ReferenceType.NON -> PaymentReferenceUi.ReferenceUi.NoReferenceUi
        },
    ),
    remittanceInfo = additionalInfo.unstructuredMessage.takeIf { it.isNotBlank() },
)

/**
 * isQrIban is computed once here and stored as a plain flag, next to the parts and the full value.
 */
fun Iban.toUi() = IbanUi(
    countryCode = countryCode,
    checkDigits = checkDigits,
    iid = iid,
    accountNumber = accountNumber,
    fullIban = value,
    isQrIban = isQrIban(),
)

/**
 * A structured address also carries the combined form from toCombinedAddress, so the UI has both
 * views.
 */
fun Address.toUi(): QrBillAddressUi = when (this) {
    is Address.CombinedAddress -> QrBillAddressUi.CombinedAddressUi(line1 = line1, line2 = line2, country = country)
    is Address.StructuredAddress -> QrBillAddressUi.StructuredAddressUi(
        street = street,
        building = building,
        postCode = postCode,
        town = town,
        country = country,
        combinedAddress = toCombinedAddress().let {
            // Only line1 is trimmed. line2 and country are used as toCombinedAddress returns them.
            QrBillAddressUi.CombinedAddressUi(line1 = it.line1.trim(), line2 = it.line2, country = it.country)
        },
    )
}

/**
 * Scanning problems offer retry and manual entry; content problems only lead back.
 */
fun QrBillValidationError.toUi(
    onRetry: () -> Unit,
    onNavigate: () -> Unit,
    onNavigateUp: () -> Unit,
): QrBillError = when (this) {
    // There is no else branch, so a new QrBillValidationError case does not compile until it is
    // mapped here. Scanning and empty payload errors get both onRetry and onNavigate.
    QrBillValidationError.ScanningError -> QrBillError.ScanningError(onRetry, onNavigate)
    QrBillValidationError.EmptyQrPayload -> QrBillError.EmptyQrPayload(onRetry, onNavigate)
    // From here on, every content error receives only onNavigateUp.
    QrBillValidationError.NotForPayment -> QrBillError.NotForPayment(onNavigateUp)
    QrBillValidationError.IllegalSeparators -> QrBillError.IllegalSeparators(onNavigateUp)
    QrBillValidationError.InvalidAmount -> QrBillError.InvalidAmount(onNavigateUp)
    QrBillValidationError.InvalidCoding -> QrBillError.InvalidCoding(onNavigateUp)
    QrBillValidationError.InvalidCreditorName -> QrBillError.InvalidCreditorName(onNavigateUp)
    QrBillValidationError.InvalidIban -> QrBillError.InvalidIban(onNavigateUp)
    QrBillValidationError.InvalidQrType -> QrBillError.InvalidQrType(onNavigateUp)
    QrBillValidationError.InvalidReference -> QrBillError.InvalidReference(onNavigateUp)
    QrBillValidationError.InvalidReferenceType -> QrBillError.InvalidReferenceType(onNavigateUp)
    QrBillValidationError.InvalidVersion -> QrBillError.InvalidVersion(onNavigateUp)
    QrBillValidationError.MissingTrailer -> QrBillError.MissingTrailer(onNavigateUp)
    QrBillValidationError.UnexpectedQrBillType -> QrBillError.UnexpectedQrBillType(onNavigateUp)
}
