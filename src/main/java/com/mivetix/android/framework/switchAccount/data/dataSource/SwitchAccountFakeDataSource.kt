/*
 * Answers portfolio calls from a bundled JSON file. Listing turns a missing list into an empty
 * one. Selecting rereads the same file to check the id, and because it is built with flow {}, it
 * does nothing until the returned flow is collected.
 */
package com.mivetix.android.framework.switchAccount.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import com.mivetix.android.framework.common.extensions.simulateDelay
import com.mivetix.android.framework.switchAccount.data.model.PortfolioDetailsDto
import com.mivetix.android.framework.switchAccount.data.model.PortfolioDetailsResponseDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Portfolios from the bundled JSON file; selecting one of them succeeds, an unknown id fails.
 */
@Suppress("DEPRECATION")
class SwitchAccountFakeDataSource : SwitchAccountDataSource, FakeDataSource {

    override fun getPortfolioDetails(): Flow<List<PortfolioDetailsDto>> =
        loadJsonObject<PortfolioDetailsResponseDto>(PORTFOLIOS_FILE).map { it.portfoliosDetails.orEmpty() }

    override fun updateSelectedPortfolio(portfolioId: String): Flow<Unit> = flow {
        simulateDelay()
        // The whole file flow is collected, so isKnown reflects the last list emitted; with an
        // empty or missing list, any() is false and every id is rejected.
        val portfolios = loadJsonObject<PortfolioDetailsResponseDto>(PORTFOLIOS_FILE).map { it.portfoliosDetails.orEmpty() }
        var isKnown = false
        portfolios.collect { list -> isKnown = list.any { it.id == portfolioId } }
        // Throwing inside flow {} fails the collector with this exception instead of emitting; for
        // example, id P9 absent from the file gives "Unknown portfolio P9".
        if (!isKnown) throw IllegalArgumentException("Unknown portfolio $portfolioId")
        emit(Unit)
    }

    private companion object {
        const val PORTFOLIOS_FILE = "switchAccount/portfolios.json"
    }
}
