/*
 * Holds one optional search string, which is null when the constructor gets no argument.
 */
package com.mivetix.payments.domain.beneficiarylist.model.data

data class BeneficiaryFilterPayload(
    val searchString: String? = null,
)
