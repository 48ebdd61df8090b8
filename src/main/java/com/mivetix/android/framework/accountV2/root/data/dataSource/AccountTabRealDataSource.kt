/*
 * Builds the account tab's page addresses from string resources, choosing the European or the
 * Swiss variant of each page by the regulatory authority.
 */
package com.mivetix.android.framework.accountV2.root.data.dataSource

import android.content.Context
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.root.data.model.AccountTabUrlsDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The pages are configured in the app's string resources.
 */
class AccountTabRealDataSource(private val context: Context) : AccountTabDataSource {

    override fun getUrls(regulatoryAuthority: RegulatoryAuthorityDto): Flow<AccountTabUrlsDto> {
        // Only EU selects the European strings; any other authority gets the Swiss ones.
        val isEurope = regulatoryAuthority == RegulatoryAuthorityDto.EU
        // Both strings are read when getUrls is called, not when the flow is collected; flowOf
        // then emits that one value and completes.
        return flowOf(
            AccountTabUrlsDto(
                addMoneyUrl = context.getString(
                    if (isEurope) R.string.sq_add_money_url_europe else R.string.sq_add_money_url_switzerland
                ),
                stakingUrl = context.getString(
                    if (isEurope) R.string.sq_staking_crypto_assets_url_eu else R.string.sq_staking_crypto_assets_url
                ),
            )
        )
    }
}
