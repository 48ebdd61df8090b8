/*
 * Presentation copy of a delete-trading-package result that keeps only the entity's message.
 * TradingPackagesViewModel uses fromEntity to map the delete response.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.presentation.model

import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.DeleteTradingPackageEntity

data class DeleteTradingPackageItem(
    val message: String
) {
    companion object {
        fun fromEntity(entity: DeleteTradingPackageEntity): DeleteTradingPackageItem {
            return DeleteTradingPackageItem(
                message = entity.message
            )
        }
    }
}
