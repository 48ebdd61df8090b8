/*
 * Converts a portfolio between its domain entity and a display model, in both directions.
 * fromEntity turns raw fields into display values: the IBAN goes through IbanFormatter, the total
 * value becomes a formatted price string, and the nested authority and type map through their own
 * fromEntity. The raw BigDecimal is kept next to the string, so toEntity can hand back the exact
 * amount instead of parsing the display text.
 */
package com.mivetix.android.framework.switchAccount.presentation.model

import androidx.compose.ui.text.AnnotatedString
import com.mivetix.android.framework.accountV2.overview.presentation.IbanFormatter
import com.mivetix.android.framework.common.extensions.toFormattedPrice
import com.mivetix.android.framework.regulatoryAuthority.presentation.model.RegulatoryAuthorityItem
import com.mivetix.android.framework.switchAccount.domain.model.PortfolioDetailsEntity
import java.math.BigDecimal

data class PortfolioDetailsItem(
    val iban: AnnotatedString?,
    val id: String,
    val isQualifiedInvestor: Boolean,
    val name: String,
    val regulatoryAuthority: RegulatoryAuthorityItem?,
    val totalValue: String?,
    val sourceTotalValue: BigDecimal?,
    val totalValueCurrency: String?,
    val type: PortfolioTypeItem,
    val isActive: Boolean,
    val platformLink: String?
) {

    companion object {

        fun fromEntity(
            entity: PortfolioDetailsEntity,
            ibanFormatter: IbanFormatter
        ): PortfolioDetailsItem {
            return PortfolioDetailsItem(
                // Falls back to the portfolio id when there is no formatted IBAN
                iban = entity.iban?.let {
                    ibanFormatter.format(
                        it,
                        entity.id
                    )
                } ?: AnnotatedString(entity.id),
                id = entity.id,
                isQualifiedInvestor = entity.isQualifiedInvestor,
                name = entity.name,
                regulatoryAuthority = entity.regulatoryAuthority?.let {
                    RegulatoryAuthorityItem.fromEntity(
                        it
                    )
                },
                totalValue = entity.totalValue?.toFormattedPrice(),
                sourceTotalValue = entity.totalValue,
                totalValueCurrency = entity.totalValueCurrency,
                type = PortfolioTypeItem.fromEntity(entity.type),
                isActive = entity.isActive,
                platformLink = entity.platformLink,
            )
        }
    }

    /**
     * The IBAN goes back as the plain text of the annotated string, which after fromEntity may be
     * the id fallback rather than an IBAN. isActive is always false, whatever this item holds.
     */
    fun toEntity(): PortfolioDetailsEntity = PortfolioDetailsEntity(
        iban = iban.toString(),
        id = id,
        name = name,
        regulatoryAuthority = regulatoryAuthority?.toEntity(),
        isQualifiedInvestor = isQualifiedInvestor,
        totalValue = sourceTotalValue,
        totalValueCurrency = totalValueCurrency,
        type = type.toEntity(),
        isActive = false,
        platformLink = platformLink,
    )
}
