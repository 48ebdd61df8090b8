package com.mivetix.android.framework.accountV2.assets.domain.model

/**
 * Value of all securities, as the bank formats it.
 */
data class AssetsTotalValueEntity(
    val currency: String,
    val totalValue: String,
)
