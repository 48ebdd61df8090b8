/*
 * Holds the raw portal URL, which may be null or empty, before validation.
 */
package com.mivetix.payments.domain.ebill.portal.model.data

data class EBillPortalUrlData(
    val url: String?,
)
