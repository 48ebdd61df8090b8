package com.mivetix.android.framework.accountV2.assets.data.model

import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDto

/**
 * This class contains the data response for the account overview
 */
data class AccountOverviewDataDto(
    val accountOverview: AccountOverviewDto
)
