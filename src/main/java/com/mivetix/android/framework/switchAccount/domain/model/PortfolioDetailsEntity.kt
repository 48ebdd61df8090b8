/*
 * Holds one portfolio's details as an immutable domain value.
 */
package com.mivetix.android.framework.switchAccount.domain.model

import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import java.math.BigDecimal

/**
 * Only id, name, type and both flags are non-null; totalValue pairs with a separate currency
 * string.
 */
data class PortfolioDetailsEntity(
    val iban: String?,
    val id: String,
    val isQualifiedInvestor: Boolean,
    val name: String,
    val regulatoryAuthority: RegulatoryAuthorityEntity?,
    val totalValue: BigDecimal?,
    val totalValueCurrency: String?,
    val type: PortfolioTypeEntity,
    val isActive: Boolean,
    val platformLink: String?
)
