/*
 * Checks the inspiration data sources under the realEnv Koin qualifier against the backend that
 * setUp starts: investment themes and their categories, the trend radar, the advisory
 * questionnaire with its recommendations, and promotions. Where the test builds use cases,
 * repositories or the view model by hand, Koin supplies the realEnv data sources by type. Each
 * check takes the first emission of a flow and unwraps it with getOrThrow, so a failed request
 * fails the test with its exception.
 */
package com.mivetix.android.framework.inspiration

import com.mivetix.android.framework.advisory.check.data.dataSource.AdvisoryCheckDataSource
import com.mivetix.android.framework.advisory.questionnaire.data.AdvisoryQuestionnaireRepository
import com.mivetix.android.framework.advisory.questionnaire.domain.AdvisoryQuestionnaireUseCases
import com.mivetix.android.framework.advisory.recommendations.data.AdvisoryRecommendationsRepository
import com.mivetix.android.framework.advisory.recommendations.domain.AdvisoryRecommendationsUseCases
import com.mivetix.android.framework.inspiration.pfPromotions.detail.data.PFPromotionRepository
import com.mivetix.android.framework.inspiration.pfPromotions.list.data.PFPromotionsRepository
import com.mivetix.android.framework.themesTrading.detail.data.dataSource.ThemeTradingDataSource
import com.mivetix.android.framework.themesTrading.filters.data.dataSource.ThemesTradingFiltersDataSource
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingDataSource
import com.mivetix.android.framework.trading.awaitSuccess
import com.mivetix.android.framework.trading.backendStandIn
import com.mivetix.android.framework.trendRadar.data.TrendRadarRepository
import com.mivetix.android.framework.trendRadar.domain.TrendRadarUseCases
import com.mivetix.android.framework.trendRadar.presentation.TrendRadarViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/**
 * The inspiration tab's data sources of the real environment against the backend stand-in, one
 * job per family, through the app's use cases (and view model where it takes no Android host).
 */
@RunWith(RobolectricTestRunner::class)
class InspirationRealEnvironmentTest {

    /**
     * A getter, so each test reaches the Koin context started for it; tearDown stops that context
     * afterwards.
     */
    private val koin get() = GlobalContext.get()
    /**
     * Selects the data sources bound under realEnv rather than the fakeEnv ones.
     */
    private val real = named("realEnv")

    @Before
    fun setUp() {
        // Runs before each test so the realEnv sources have a server to reach.
        backendStandIn()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun investmentThemesTheirCategoriesAndATheme() = runBlocking {
        val themes = koin.get<ThemesTradingDataSource>(real).getThemesTrading("en").first().getOrThrow()
        // The themes are compared as an ordered list, so their order matters as well as their ids.
        assertEquals(listOf("T-HEALTH-01", "T-TECH-01", "T-SUSTAIN-01", "T-CONSUMER-01"), themes.map { it.themeId })
        val categories = koin.get<ThemesTradingFiltersDataSource>(real).getCategories("en").first().getOrThrow()
        assertEquals(5, categories.size)
        assertEquals("Swiss Tech Champions", koin.get<ThemeTradingDataSource>(real).getThemeTrading("T-TECH-01", "en").first().title)
    }

    @Test
    fun trendRadarSignals() {
        // koin.get(real) resolves whatever data source type TrendRadarRepository's constructor
        // needs, under the realEnv qualifier.
        val viewModel = TrendRadarViewModel(TrendRadarUseCases(TrendRadarRepository(koin.get(real))))
        // awaitSuccess waits for a successful state, and the key of its first item's quote is
        // compared.
        assertEquals("CH0038863350_4_CHF", viewModel.uiState.awaitSuccess().first().quote.key)
    }

    @Test
    fun theAnsweredQuestionnaireOptsInAndRecommendationsFollow() = runBlocking {
        val questionnaire = AdvisoryQuestionnaireUseCases(AdvisoryQuestionnaireRepository(koin.get(real)), koin.get())
        val entity = questionnaire.getQuestionnaire().first().getOrThrow()
        // Each question gets its first option only; take(1) gives an empty list for a question
        // with no options.
        val answers = entity.questions.associate { it.id to it.answers.take(1) }
        assertTrue(questionnaire.submitQuestionnaire(entity, answers).first().isSuccess)
        // After the questionnaire is submitted, the check data source reports that the client has
        // opted in.
        assertTrue(koin.get<AdvisoryCheckDataSource>(real).hasOptedIn().first().getOrThrow())

        // The recommendations are read after the opt-in in the same test, so they depend on the
        // submission above.
        val recommendations = AdvisoryRecommendationsUseCases(AdvisoryRecommendationsRepository(koin.get(real), koin.get(real)))
            .getRecommendations().first().getOrThrow()
        assertEquals("CH0038863350_4_CHF", recommendations.list.first().quote.key)
        // the answers choose: a client who would sell everything after a loss gets no dividend champions (algorithm 2)
        assertEquals(setOf(1), recommendations.list.map { it.algorithmId }.toSet())
    }

    @Test
    fun promotionsAndAPromotionsMarkets() = runBlocking {
        val promotions = PFPromotionsRepository(koin.get(real)).getPromotions().first().getOrThrow()
        assertEquals(listOf(101L, 102L, 103L), promotions.map { it.id })
        val detail = PFPromotionRepository(koin.get(real)).getPromotion(102L).first().getOrThrow()
        // The exchange ids of promotion 102's markets, in this order.
        assertEquals(listOf("44", "4"), detail.markets.map { it.exchangeId })
    }
}
