/*
 * Maps one portfolio record from the response into a PortfolioDetailsEntity, flattening the
 * optional details and converting the nested authority and type to their domain forms.
 */
package com.mivetix.android.framework.switchAccount.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.switchAccount.domain.model.PortfolioDetailsEntity

@Keep
data class PortfolioDetailsDto(
    val details: PortfolioDetailsDetailsDto?,
    val iban: String,
    val id: String,
    val isQualifiedInvestor: Boolean,
    val name: String,
    val regulatoryAuthority: RegulatoryAuthorityDto,
    val platformLink: String?,
    val type: PortfolioTypeDto?
) {
    // Portfolios without a type are not mapped and yield null
    fun toEntity(isActive: Boolean = false): PortfolioDetailsEntity? {
        return type?.let {
            // Arguments are positional, so their order must match the entity constructor's; a null
            // details object gives both a null total value and a null currency, and isActive stays
            // false unless the caller passes true.
            PortfolioDetailsEntity(
                iban,
                id,
                isQualifiedInvestor,
                name,
                regulatoryAuthority.toEntity(),
                details?.totalValue,
                details?.currency,
                it.toEntity(),
                isActive,
                platformLink
            )
        }
    }
}
