/*
 * Contract that the Koin module binds twice, to a fake and a remote implementation, for listing
 * portfolios and selecting one by id.
 */
package com.mivetix.android.framework.switchAccount.data.dataSource

import com.mivetix.android.framework.switchAccount.data.model.PortfolioDetailsDto
import kotlinx.coroutines.flow.Flow

interface SwitchAccountDataSource {
    fun getPortfolioDetails(): Flow<List<PortfolioDetailsDto>>
    fun updateSelectedPortfolio(portfolioId: String): Flow<Unit>
}
