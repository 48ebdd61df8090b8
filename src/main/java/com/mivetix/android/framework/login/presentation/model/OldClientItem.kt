/*
 * Holds a client record for the presentation layer and converts it both ways with the domain
 * OldClientEntity, field for field in the same order. The nested regulatory authority goes through
 * its own item and entity mappers and stays null when absent. The record can also narrow itself to
 * a ClientItem or read its type string as a PortfolioTypeItem.
 */
package com.mivetix.android.framework.login.presentation.model

import com.mivetix.android.framework.extension.toEnum
import com.mivetix.android.framework.login.domain.model.OldClientEntity
import com.mivetix.android.framework.regulatoryAuthority.presentation.model.RegulatoryAuthorityItem
import com.mivetix.android.framework.switchAccount.presentation.model.PortfolioTypeItem
import java.math.BigDecimal

class OldClientItem(
    val currency: String?,
    val id: String,
    val isQualifiedInvestor: Boolean?,
    val regulatoryAuthority: RegulatoryAuthorityItem?,
    val totalAmount: String?,
    val totalAmountValue: BigDecimal?,
    val type: String
) {
    /**
     * The result is nullable, so callers must handle a type string that yields no
     * PortfolioTypeItem.
     */
    fun platformType(): PortfolioTypeItem? {
        return type.toEnum<PortfolioTypeItem>()
    }

    fun toEntity() = OldClientEntity(
        currency,
        id,
        isQualifiedInvestor,
        regulatoryAuthority?.toEntity(),
        totalAmount,
        totalAmountValue,
        type
    )

    /**
     * Drops isQualifiedInvestor and type; the other five fields pass through unchanged.
     */
    fun toClientItem() = ClientItem(currency, id, regulatoryAuthority, totalAmount, totalAmountValue)

    companion object {
        fun fromEntity(entity: OldClientEntity) = OldClientItem(
            entity.currency,
            entity.id,
            entity.isQualifiedInvestor,
            entity.regulatoryAuthority?.let(RegulatoryAuthorityItem::fromEntity),
            entity.totalAmount,
            entity.totalAmountValue,
            entity.type
        )
    }
}
