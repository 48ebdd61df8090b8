/*
 * Carries one named commission component with its amounts as text, and maps it field for field to
 * its entity.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionCommissionComponentEntity

internal data class TransactionCommissionComponentDto(
    val amountsTxt: List<String>,
    val name: String
) {
    fun toEntity() = TransactionCommissionComponentEntity(amountsTxt, name)
}
