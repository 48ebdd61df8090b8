/*
 * Holds seven boolean service flags with no defaults, so every construction must set each one,
 * from account history to staking.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

data class ServicesFlagsEntity(
    val hasAccountHistory: Boolean,
    val hasCryptocurrenciesTransfers: Boolean,
    val hasDocuments: Boolean,
    val hasLombardLoan: Boolean,
    val hasOffers: Boolean,
    val hasRecommendationNumber: Boolean,
    val hasStakingCryptoAssets: Boolean
)
