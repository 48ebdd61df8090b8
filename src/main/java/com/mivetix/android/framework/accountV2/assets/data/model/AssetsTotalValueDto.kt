/*
 * Holds the currency and total value of an account's assets as strings and passes both unchanged
 * into an AssetsTotalValueEntity.
 */
package com.mivetix.android.framework.accountV2.assets.data.model

import com.mivetix.android.framework.accountV2.assets.domain.model.AssetsTotalValueEntity
import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDto

data class AssetsTotalValueDto(
    val currency: String,
    val totalValue: String
) {
    companion object {
        /**
         * The overview's securities field, not any other total, becomes totalValue here.
         */
        fun fromAccountOverview(accountOverview: AccountOverviewDto) = AssetsTotalValueDto(
            currency = accountOverview.currency,
            totalValue = accountOverview.securities
        )
    }

    fun toEntity() = AssetsTotalValueEntity(
        currency,
        totalValue
    )
}
