/*
 * Carries the account tab's two page addresses from a data source and copies them unchanged into
 * the domain entity.
 */
package com.mivetix.android.framework.accountV2.root.data.model

import com.mivetix.android.framework.accountV2.root.domain.model.AccountTabUrlsEntity

data class AccountTabUrlsDto(
    val addMoneyUrl: String,
    val stakingUrl: String,
) {
    fun toEntity() = AccountTabUrlsEntity(addMoneyUrl = addMoneyUrl, stakingUrl = stakingUrl)
}
