/*
 * Domain contract for listing portfolios, changing the selected one and recording
 * qualified-investor status; the first two report through a Flow, while setIsQualifiedInvestor
 * returns nothing.
 */
package com.mivetix.android.framework.switchAccount.domain

import com.mivetix.android.framework.switchAccount.domain.model.PortfolioDetailsEntity
import kotlinx.coroutines.flow.Flow

interface SwitchAccountRepositoryInterface {
    fun updateSelectedPortfolio(portfolioId: String): Flow<Unit>
    fun getPortfolioDetails(): Flow<List<PortfolioDetailsEntity>>
    fun setIsQualifiedInvestor(isQualifiedInvestor: Boolean)
}
