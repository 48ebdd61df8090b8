/*
 * Checks the investment themes: the list, its filters and sorting, a theme's detail and portfolio,
 * and the older filter sheet's state across a background cycle. The view models come from Koin's
 * global context and are awaited through awaitFirst and awaitSuccess. The filters view model and
 * the list view model are joined only through setFilters, which hands the list the current filter
 * value. tearDown stops Koin after each test.
 */
package com.mivetix.android.framework.themesTrading

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.themes_trading.R
import com.mivetix.android.framework.themes_trading.fragment.ThemesTradingFilterFragment
import com.mivetix.android.framework.themes_trading.model.ThemesTradingFilter
import com.mivetix.android.framework.themesTrading.detail.presentation.ThemeTradingViewModel
import com.mivetix.android.framework.themesTrading.filters.presentation.ThemesTradingFiltersViewModel
import com.mivetix.android.framework.themesTrading.filters.presentation.model.ThemeTradingRiskItem
import com.mivetix.android.framework.themesTrading.filters.presentation.model.ThemesTradingFiltersItem
import com.mivetix.android.framework.themesTrading.list.presentation.ThemesTradingViewModel
import com.mivetix.android.framework.themesTrading.list.presentation.model.SortingMethodItem
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem
import com.mivetix.android.framework.trading.awaitFirst
import com.mivetix.android.framework.trading.awaitSuccess
import kotlinx.coroutines.flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Investment themes in the fake environment, through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class ThemesTradingJobsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Waits up to 10 seconds for a success whose ids are exactly the expected ones, in order. When
     * it returns, the result equals expected, so the wait itself is the check.
     */
    private fun Flow<UiState<List<ThemeTradingItem>>>.awaitIds(expected: List<String>): List<String> =
        (awaitFirst(10_000) { it is UiState.Success && it.data.map { t -> t.id } == expected } as UiState.Success).data.map { it.id }

    @Test
    fun themesAreListedFilteredAndSorted() {
        val themes = GlobalContext.get().get<ThemesTradingViewModel>()
        // our selection: promoted themes first, each group by performance
        themes.uiState.awaitIds(listOf("T-HEALTH-01", "T-SUSTAIN-01", "T-TECH-01", "T-CONSUMER-01"))

        val filters = GlobalContext.get().get<ThemesTradingFiltersViewModel>()
        // the stored categories come first (none yet), then the loaded ones
        val categories = (filters.uiState.awaitFirst { it is UiState.Success && it.data.isNotEmpty() } as UiState.Success).data
        assertEquals(listOf("HEALTH", "TECH", "SUSTAIN", "FINANCE", "CONSUMER"), categories.map { it.id })
        // consumer goods is the main category of one mid-risk theme and the second of another
        filters.toggleCategory(categories.first { it.id == "CONSUMER" })
        filters.setRisk(ThemeTradingRiskItem.MID)
        // The filter choice reaches the list only here, as the filters' current value.
        themes.setFilters(filters.filters.value)
        themes.uiState.awaitIds(listOf("T-HEALTH-01", "T-CONSUMER-01"))

        // A default filters item clears the filter, so the dividend sort applies to all four
        // themes.
        themes.setFilters(ThemesTradingFiltersItem())
        themes.setSortingMethod(SortingMethodItem.HIGHEST_DIVIDEND)
        themes.uiState.awaitIds(listOf("T-SUSTAIN-01", "T-HEALTH-01", "T-CONSUMER-01", "T-TECH-01"))
    }

    @Test
    fun aThemeShowsItsDetailAndPortfolio() {
        // The theme id is handed to the view model as a Koin parameter.
        val theme = GlobalContext.get().get<ThemeTradingViewModel> { parametersOf("T-HEALTH-01") }
        assertEquals("Swiss Healthcare Leaders", theme.uiState.awaitSuccess().title)
        val portfolio = theme.portfolio.awaitFirst { it.isNotEmpty() }
        // Weights are compared as formatted text, with one decimal place.
        assertEquals(listOf("Novartis N" to "30.0", "Roche GS" to "30.0", "Lonza Group N" to "15.0", "Alcon N" to "15.0", "Sonova Holding N" to "10.0"),
            portfolio.map { it.quote.name to it.weightFormatted })
    }

    @Test
    fun theOlderFilterSheetKeepsTheUsersChoiceWhenTheAppComesBackFromTheBackground() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val themes = Fragment()
        screen.get().supportFragmentManager.beginTransaction().add(themes, "themes").commitNow()
        val sheet = ThemesTradingFilterFragment.newInstance(ThemesTradingFilter())
        // A plain fragment serves as the sheet's target, so the sheet has a target to report to.
        sheet.setTargetFragment(themes, 1)
        sheet.showNow(screen.get().supportFragmentManager, "filter")
        val structuredOnly = sheet.dialog!!.findViewById<SwitchCompat>(R.id.with_structured_products_only)!!

        structuredOnly.performClick()
        // A full pause, stop, restart and resume cycle; the switch turned on by the click must
        // still be on afterwards.
        screen.pause().stop().restart().resume()
        assertTrue(structuredOnly.isChecked)
    }
}
