/*
 * Holds one client portfolio record and maps it to a PortfolioDetailsEntity by resolving its type
 * text through PortfolioTypeEntity.
 */
package com.mivetix.android.framework.login.domain.model

import com.mivetix.android.framework.extension.valueOf
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.switchAccount.domain.model.PortfolioDetailsEntity
import com.mivetix.android.framework.switchAccount.domain.model.PortfolioTypeEntity
import java.math.BigDecimal

data class OldClientEntity(
    val currency: String?,
    val id: String,
    val isQualifiedInvestor: Boolean?,
    val regulatoryAuthority: RegulatoryAuthorityEntity?,
    val totalAmount: String?,
    val totalAmountValue: BigDecimal?,
    val type: String
) {
    /**
     * Returns null when valueOf gives no PortfolioTypeEntity for type. Otherwise the resolved
     * constant's name also becomes the portfolio name, and a null isQualifiedInvestor becomes
     * false. totalAmountValue fills totalValue, and the totalAmount text is not used. iban and
     * platformLink are always null.
     */
    fun toPortfolioDetailsEntity(isActive: Boolean): PortfolioDetailsEntity? {
        return PortfolioTypeEntity::class
            .valueOf(type)
            ?.let { portfolioType ->
                PortfolioDetailsEntity(
                    iban = null,
                    id = id,
                    isQualifiedInvestor = isQualifiedInvestor ?: false,
                    name = portfolioType.name,
                    regulatoryAuthority = regulatoryAuthority,
                    totalValue = totalAmountValue,
                    totalValueCurrency = currency,
                    type = portfolioType,
                    isActive = isActive,
                    platformLink = null
                )
            }
    }
}
