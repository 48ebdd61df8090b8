/*
 * Lists the five services an overview can offer, collected in AccountOverviewInfoEntity.services.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

enum class AccountOverviewServiceEntity {
    CRYPTO_ASSETS_TRANSFERS,
    LOMBARD_LOAN,
    OFFERS,
    STAKING_CRYPTO_ASSETS,
    TRADING_CREDITS,
}
