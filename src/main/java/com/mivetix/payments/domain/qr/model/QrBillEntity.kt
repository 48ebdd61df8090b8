/*
 * Parses the text of a Swiss QR-bill into a QrBillEntity and returns Success with the entity or
 * Failure with the first error found. decode splits the payload into trimmed lines and reads each
 * data element by a fixed index. It checks them in this order: header, IBAN, creditor, amount and
 * currency, reference, additional information, and then the optional alternative schemes. Iban,
 * Address, AdditionalInfo and AlternativeSchemes parse their own parts, and decode takes the value
 * each one yields.
 */
package com.mivetix.payments.domain.qr.model

import com.mivetix.payments.domain.extension.isNumeric
import com.mivetix.payments.domain.qr.checksum.Mod10Checksum
import com.mivetix.payments.domain.qr.checksum.Mod97Checksum
import com.mivetix.payments.domain.qr.model.qrBillComponents.AdditionalInfo
import com.mivetix.payments.domain.qr.model.qrBillComponents.Address
import com.mivetix.payments.domain.qr.model.qrBillComponents.AlternativeSchemes
import com.mivetix.payments.domain.qr.model.qrBillComponents.Iban
import java.math.BigDecimal

/**
 * A decoded Swiss QR-bill (Swiss Payment Standards, version 2.x). Only the fields a payment needs
 * are kept; the ultimate debtor is read past but not stored.
 */
data class QrBillEntity(
    val iban: Iban,
    val creditorName: String,
    val creditorAddress: Address?,
    val amount: BigDecimal?,
    val currency: String,
    val referenceType: ReferenceType,
    val reference: String,
    val additionalInfo: AdditionalInfo,
    val alternativeSchemes: AlternativeSchemes?,
) {
    /**
     * False when the creditor address is missing or fails the address rules.
     */
    val hasAddress: Boolean = creditorAddress != null

    /**
     * decode matches the line against these names exactly, so a lowercase value gives
     * InvalidReferenceType.
     */
    enum class ReferenceType { QRR, SCOR, NON }

    companion object {
        private const val QR_TYPE = "SPC"
        private const val MAJOR_VERSION = "02"
        private const val CODING_LATIN = "1"
        /**
         * Indexes 0 to 30 must exist, up to the trailer. Billing information and the schemes
         * beyond that are optional.
         */
        private const val MIN_LINES = 31
        private const val NAME_MAX_LENGTH = 70
        private const val QRR_LENGTH = 27
        private const val SCOR_MAX_LENGTH = 25
        private const val SCOR_PREFIX = "RF"
        private val CURRENCIES = listOf("CHF", "EUR")
        private val MIN_AMOUNT = BigDecimal("0.01")
        private val MAX_AMOUNT = BigDecimal("999999999.99")

        // Line indexes of the QR-bill data elements
        private const val TYPE = 0
        private const val VERSION = 1
        private const val CODING = 2
        private const val IBAN = 3
        private const val CREDITOR_ADDRESS_TYPE = 4
        private const val CREDITOR_NAME = 5
        private const val CREDITOR_LINE1 = 6
        private const val CREDITOR_LINE2 = 7
        private const val CREDITOR_POST_CODE = 8
        private const val CREDITOR_TOWN = 9
        private const val CREDITOR_COUNTRY = 10
        /**
         * Indexes 11 to 17 and 20 to 26 are never read.
         */
        private const val AMOUNT = 18
        private const val CURRENCY = 19
        private const val REFERENCE_TYPE = 27
        private const val REFERENCE = 28
        private const val MESSAGE = 29
        private const val TRAILER = 30
        private const val BILLING_INFO = 31
        private const val SCHEME1 = 32
        private const val SCHEME2 = 33

        /**
         * Lines are separated by CR LF or LF; a lone CR fails with IllegalSeparators. Each check
         * returns the first error it finds, in the order of the data elements.
         */
        fun decode(rawValue: String): QrBillValidationResult<QrBillEntity> {
            // Blank input, including whitespace only, fails before any other check.
            if (rawValue.isBlank()) return failure(QrBillValidationError.EmptyQrPayload)
            // Removing every CR LF first leaves only lone CRs. Example: "SPC\r0200" fails here,
            // while "SPC\r\n0200" passes.
            if (rawValue.replace("\r\n", "").contains('\r')) {
                return failure(QrBillValidationError.IllegalSeparators)
            }
            // Trimming each line means an element padded with spaces still equals its expected
            // value.
            val lines = rawValue.split("\r\n", "\n").map { it.trim() }
            // An index past the end reads as empty, so the optional tail never throws.
            val line = { index: Int -> lines.getOrElse(index) { "" } }

            // The type is checked before the line count. A short text without SPC gives
            // InvalidQrType, and a short SPC text gives UnexpectedQrBillType.
            if (line(TYPE) != QR_TYPE) return failure(QrBillValidationError.InvalidQrType)
            if (lines.size < MIN_LINES) return failure(QrBillValidationError.UnexpectedQrBillType)
            // The version must be exactly four characters starting with 02. Examples: 0200 and
            // 0201 pass, while 0100 and 02 fail.
            if (line(VERSION).length != 4 || !line(VERSION).startsWith(MAJOR_VERSION)) {
                return failure(QrBillValidationError.InvalidVersion)
            }
            if (line(CODING) != CODING_LATIN) return failure(QrBillValidationError.InvalidCoding)

            // A rejected IBAN leaves value null, and only InvalidIban is reported.
            val iban = Iban.fromField(line(IBAN)).value
                ?: return failure(QrBillValidationError.InvalidIban)

            val creditorName = line(CREDITOR_NAME)
            // The length is counted after trimming, so 70 characters pass and 71 fail.
            if (creditorName.isBlank() || creditorName.length > NAME_MAX_LENGTH) {
                return failure(QrBillValidationError.InvalidCreditorName)
            }
            // The address never fails decoding. A missing or rejected address simply arrives as
            // null.
            val creditorAddress = Address.fromFields(
                addressType = line(CREDITOR_ADDRESS_TYPE),
                streetOrLine1 = line(CREDITOR_LINE1),
                buildingOrLine2 = line(CREDITOR_LINE2),
                postCode = line(CREDITOR_POST_CODE),
                town = line(CREDITOR_TOWN),
                country = line(CREDITOR_COUNTRY),
            )

            val amount = parseAmount(line(AMOUNT))
            // Only success or failure is used. The exception inside is dropped and replaced by
            // InvalidAmount.
            if (amount.isFailure) return failure(QrBillValidationError.InvalidAmount)
            val currency = line(CURRENCY)
            // The currency shares the InvalidAmount error. Only CHF and EUR in upper case pass.
            if (currency !in CURRENCIES) return failure(QrBillValidationError.InvalidAmount)

            val referenceType = ReferenceType.values().firstOrNull { it.name == line(REFERENCE_TYPE) }
                ?: return failure(QrBillValidationError.InvalidReferenceType)
            // Spaces are removed before validation, and the entity stores this compact form.
            // Example: "RF12 3456" becomes "RF123456".
            val reference = line(REFERENCE).replace(" ", "")
            if (!isValidReference(referenceType, reference, iban)) {
                return failure(QrBillValidationError.InvalidReference)
            }

            val additionalInfo = AdditionalInfo.fromFields(
                unstructuredMessage = line(MESSAGE),
                trailer = line(TRAILER),
                billingInfo = line(BILLING_INFO),
            )
            // When value is null, AdditionalInfo's error is returned as it is. That error must
            // then be non-null, or !! throws NullPointerException.
            val info = additionalInfo.value ?: return failure(additionalInfo.error!!)

            // Schemes are read only when at least 33 lines exist. A missing SCHEME2 reads as
            // empty. A scheme without a value leaves the field null and never fails the bill.
            val alternativeSchemes = if (lines.size > SCHEME1) {
                AlternativeSchemes.fromFields(line(SCHEME1), line(SCHEME2)).value
            } else {
                null
            }

            // getOrNull is null here only for an empty amount field, because failures returned
            // earlier.
            return QrBillValidationResult.Success(
                QrBillEntity(
                    iban = iban,
                    creditorName = creditorName,
                    creditorAddress = creditorAddress,
                    amount = amount.getOrNull(),
                    currency = currency,
                    referenceType = referenceType,
                    reference = reference,
                    additionalInfo = info,
                    alternativeSchemes = alternativeSchemes,
                )
            )
        }

        private fun failure(error: QrBillValidationError) = QrBillValidationResult.Failure(error)

        /**
         * An empty amount is allowed (the payer enters it); otherwise 0.01 to 999999999.99 with at
         * most two decimals.
         */
        private fun parseAmount(input: String): Result<BigDecimal?> {
            // The line is already trimmed, so only an absent value counts as empty.
            if (input.isEmpty()) return Result.success(null)
            val amount = input.toBigDecimalOrNull()
            // scale counts the written decimals. Examples: 10.5 and 10.50 pass, 10.505 fails, and
            // 0.00 fails the minimum.
            return if (amount != null && amount.scale() <= 2 && amount >= MIN_AMOUNT && amount <= MAX_AMOUNT) {
                Result.success(amount)
            } else {
                Result.failure(IllegalArgumentException(input))
            }
        }

        /**
         * A QR-IBAN takes only a QR reference (27 digits, mod 10); an ordinary IBAN takes a
         * creditor reference (RF, mod 97) or none.
         */
        private fun isValidReference(type: ReferenceType, reference: String, iban: Iban): Boolean =
            when (type) {
                // A 27-digit reference with a correct mod 10 check passes only with a QR-IBAN. The
                // same value on an ordinary IBAN fails.
                ReferenceType.QRR -> iban.isQrIban() &&
                    reference.length == QRR_LENGTH &&
                    reference.isNumeric() &&
                    Mod10Checksum.validate(reference)
                // The limit of 25 applies to the form with spaces removed.
                ReferenceType.SCOR -> !iban.isQrIban() &&
                    reference.startsWith(SCOR_PREFIX) &&
                    reference.length <= SCOR_MAX_LENGTH &&
                    Mod97Checksum.validate(reference)
                // The reference must be empty after space removal, so a line of only spaces
                // passes.
                ReferenceType.NON -> !iban.isQrIban() && reference.isEmpty()
            }
    }
}
