/*
 * Bundles an optional list of payment elements, one required filter and an empty-by-default filter
 * list.
 */
package com.mivetix.payments.domain.paymentslist.model

data class PaymentListEntity(
    val paymentListElementEntity: List<PaymentListElementEntity>? = null,
    val paymentFilterEntity: PaymentFilterEntity,
    val paymentFiltersListEntity: List<PaymentFilterEntity> = emptyList()
)
