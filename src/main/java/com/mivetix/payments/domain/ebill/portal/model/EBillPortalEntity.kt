/*
 * Builds the eBill portal link model so that a missing or empty URL becomes an empty url carrying
 * PaymentError.EBillUrlUnavailable, letting callers check isValid instead of the raw string.
 */
package com.mivetix.payments.domain.ebill.portal.model

import com.mivetix.payments.domain.error.PaymentError

internal data class EBillPortalEntity private constructor(
    val url: String,
    val eBillUrlError: PaymentError? = null,
) {

    /**
     * True only when create was given a non-null, non-empty URL.
     */
    val isValid = eBillUrlError == null

    companion object {
        fun create(
            url: String?,
        ): EBillPortalEntity {
            return if (url.isNullOrEmpty()) {
                EBillPortalEntity(
                    url = "",
                    eBillUrlError = PaymentError.EBillUrlUnavailable,
                )
            } else {
                EBillPortalEntity(
                    url = url,
                    eBillUrlError = null,
                )
            }

        }
    }
}
