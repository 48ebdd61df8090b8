package com.mivetix.payments.domain.qr.model.ui

/**
 * Represents the payment reference of a QR-bill.
 *
 * @property type The type of the reference (QRR, SCOR, or NON).
 * @property reference The actual reference data.
 */
data class PaymentReferenceUi(
    val type: ReferenceTypeUi,
    val reference: ReferenceUi
) {

    /**
     * Enum representing the types of payment references.
     *
     * - [QRR]: QR reference
     * - [SCOR]: Creditor reference
     * - [NON]: No reference
     */
    enum class ReferenceTypeUi { QRR, SCOR, NON }

    /**
     * Sealed interface for different types of references.
     *
     * @property value The raw string value of the reference.
     */
    sealed interface ReferenceUi {
        /**
         * Every variant exposes a raw string, so callers can read it without matching on the
         * subtype.
         */
        val value: String

        /**
         * Represents a QR reference.
         *
         * @property value The QR reference.
         */
        data class QrReferenceUi(override val value: String) : ReferenceUi

        /**
         * Represents a creditor reference.
         *
         * @property value The creditor reference.
         */
        data class CreditorReferenceUi(override val value: String) : ReferenceUi

        /**
         * Represents the absence of a reference.
         */
        object NoReferenceUi : ReferenceUi {
            /**
             * Empty rather than null, so value is non-null for every variant, including no
             * reference.
             */
            override val value: String = ""
        }
    }
}
