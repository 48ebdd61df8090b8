package com.mivetix.android.framework.accountV2.tradingPackages.data.model

import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.DeleteTradingPackageEntity

/**
 * Answer of the delete call; the backend may leave the message out.
 */
data class DeleteTradingPackageDto(
    val message: String?
) {
    fun toEntity() = DeleteTradingPackageEntity(message = message.orEmpty())
}
