package com.mivetix.android.framework.accountV2.root.domain.model

/**
 * Web pages the account tab opens outside the app.
 */
data class AccountTabUrlsEntity(
    val addMoneyUrl: String,
    val stakingUrl: String,
)
