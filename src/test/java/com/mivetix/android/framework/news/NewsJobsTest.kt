/*
 * Drives the news and newsroom view models from the global Koin context on the fake environment:
 * tab pills, section lists, article content, share links, language and region filters, and the
 * state for an unknown article. Lists are read in two ways: the loaded extension collects a flow
 * directly with runBlocking and first, while the filter and login tests use FlowProbe, which idles
 * the main looper while it polls. Filter changes are visible to models resolved later, so those
 * tests restore them in finally blocks. tearDown resets the login, closes the probe and stops
 * Koin.
 */
package com.mivetix.android.framework.news

import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.news.content.presentation.NewsContentViewModel
import com.mivetix.android.framework.news.content.presentation.model.NewsContentItem
import com.mivetix.android.framework.news.list.presentation.NewsViewModel
import com.mivetix.android.framework.news.list.presentation.model.NewsItem
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.news.root.presentation.NewsTabViewModel
import com.mivetix.android.framework.newsroom.content.presentation.NewsroomContentViewModel
import com.mivetix.android.framework.newsroom.list.presentation.NewsroomViewModel
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomItem
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomSectionItem
import com.mivetix.android.framework.sharing.SharingViewModel
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.market.alerts.FlowProbe
import com.mivetix.android.framework.market.alerts.useADeviceWithoutBiometrics
import com.mivetix.android.framework.news.list.presentation.model.NewsLanguageItem
import com.mivetix.android.framework.news.list.presentation.model.NewsRegionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** News tab jobs through the app's Koin wiring, fake environment (data under resources/news, newsroom). */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {
    private val koin get() = GlobalContext.get()
    /**
     * The probe's collectors run on its own scope until tearDown closes it.
     */
    private val probe = FlowProbe()

    @After
    fun tearDown() {
        TestLogin.reset()
        probe.close()
        stopKoin()
    }

    /** The first loaded state that [done] accepts (lists show the cache first, then the network's answer). */
    private fun <T> Flow<UiState<T>>.loaded(done: (T) -> Boolean = { true }): T = runBlocking {
        // Skips Loading states and any Success that done rejects; unlike FlowProbe.loaded it does
        // not idle the main looper, and it fails with a timeout exception after 20 s.
        when (val state = withTimeout(20_000) { first { it is UiState.Error || it is UiState.Success && done(it.data) } }) {
            is UiState.Success -> state.data
            is UiState.Error -> throw AssertionError("failed to load", state.exception)
            else -> error("unreachable")
        }
    }

    /**
     * Every section model is resolved with the same two trailing arguments, null and 50.
     */
    private fun model(section: NewsSectionItem) = koin.get<NewsViewModel> { parametersOf(section, null, 50) }

    /**
     * Requiring a non-empty list skips an empty Success that may come first.
     */
    private fun news(section: NewsSectionItem): List<NewsItem> = model(section).uiState.loaded { it.isNotEmpty() }

    @Test
    fun theNewsTabShowsItsSections() {
        // Only the first pills emission is checked, for whether it contains GLOBAL_NEWS.
        val pills = runBlocking { withTimeout(20_000) { koin.get<NewsTabViewModel>().pills.first() } }
        assertTrue(pills.toString(), pills.map { it.name }.contains("GLOBAL_NEWS"))
    }

    @Test
    fun eachNewsSectionListsItsNews() {
        assertEquals(810001, news(NewsSectionItem.GLOBAL).first().id)
        // For these sections the whole list is checked, in order; for GLOBAL only the first id.
        assertEquals(listOf(820001, 820002, 820003), news(NewsSectionItem.AGENDA).map { it.id })
        assertEquals(listOf(830001, 830002), news(NewsSectionItem.MARKET_RUMORS).map { it.id })
        assertEquals(listOf(840001), news(NewsSectionItem.DAILY_TOP_NEWS).map { it.id })
    }

    @Test
    fun anArticleOpensFromItsList() {
        val first = news(NewsSectionItem.GLOBAL).first()
        // The article is opened with the id taken from the list, so the list and the content must
        // agree.
        val article = koin.get<NewsContentViewModel> { parametersOf(NewsSectionItem.GLOBAL, first.id) }.uiState.loaded()
        // A smart cast: a different content variant fails here with ClassCastException.
        article as NewsContentItem.News
        assertEquals("Nestlé confirms its outlook for organic growth", article.news.headline)
        assertTrue(article.news.body!!.contains("Vevey"))
    }

    @Test
    fun anArticleIsSharedAsALinkToIt() {
        val link = koin.get<SharingViewModel>().getNewsShareLink("840001", NewsSectionItem.DAILY_TOP_NEWS)
        // The link ends with the section's path segment and the article id.
        assertTrue(link, link.endsWith("/daily_top_news/840001"))
    }

    @Test
    fun newsroomSectionsListTheirArticlesWhichOpen() {
        val live = koin.get<NewsroomViewModel> { parametersOf(NewsroomSectionItem.LIVE_ANALYSIS) }.uiState.loaded { it.isNotEmpty() }
        assertEquals("LA-2024-0322-1", live.first().id)
        val morning = koin.get<NewsroomViewModel> { parametersOf(NewsroomSectionItem.MORNING_NEWS) }.uiState.loaded { it.isNotEmpty() }
        // The morning list is checked in its order, newest id first.
        assertEquals(listOf("MN-2024-0322", "MN-2024-0321"), morning.map(NewsroomItem::id))
        // the list's preview (cached without its text) shows until the article's text arrives
        val content = koin.get<NewsroomContentViewModel> { parametersOf("MN-2024-0322", NewsroomSectionItem.MORNING_NEWS) }
            .uiState.loaded { it.html.isNotBlank() }
        // Waiting for non-blank html skips the cached preview state and checks the title of the
        // loaded article.
        assertEquals("Morning news of 22 March", content.title)
    }

    @Test
    fun marketRumoursAreOfferedOnlyToALoggedInUser() {
        val tab = koin.get<NewsTabViewModel>()
        // Before the login the pills lack MARKET_RUMORS; the same view model is read again after
        // the login through a new collector.
        assertFalse(probe.eventually(probe.latest(tab.pills)).map { it.name }.contains("MARKET_RUMORS"))
        useADeviceWithoutBiometrics()
        TestLogin.logIn()
        assertTrue(probe.eventually(probe.latest(tab.pills)).map { it.name }.contains("MARKET_RUMORS"))
    }

    @Test
    fun theChosenLanguagesFilterASectionAndOneLanguageAlwaysStays() {
        val global = model(NewsSectionItem.GLOBAL)
        // The finally block turns EN back on for GLOBAL before turning DE off, so a language stays
        // chosen at every step, and it sets EN again for daily top news.
        try {
            // With EN already chosen, adding DE gives EN and DE; removing EN leaves DE; removing
            // DE is refused, so DE stays, yet each request still succeeds.
            probe.result(global.toggleNewsLanguage(NewsLanguageItem.DE, true))
            probe.result(global.toggleNewsLanguage(NewsLanguageItem.EN, false))
            probe.result(global.toggleNewsLanguage(NewsLanguageItem.DE, false))
            // the last language stays chosen, also for the section opened anew
            val reopened = model(NewsSectionItem.GLOBAL)
            assertEquals(listOf(NewsLanguageItem.DE), probe.eventually(probe.latest(reopened.newsLanguages)).selectedLanguages)
            // Waits until the list holds only article 810005, skipping earlier emissions that
            // still show other articles.
            assertEquals(listOf(810005), probe.loaded(reopened.uiState) { list -> list.isNotEmpty() && list.none { it.id != 810005 } }.map { it.id })

            // daily top news: one language at a time
            val daily = model(NewsSectionItem.DAILY_TOP_NEWS)
            // Daily top news allows one language, so choosing FR leaves only FR, and the list
            // narrows to article 840003.
            assertFalse(probe.eventually(probe.latest(daily.canSelectMultipleLanguages)))
            probe.result(daily.toggleNewsLanguage(NewsLanguageItem.FR, true))
            assertEquals(listOf(840003), probe.loaded(daily.uiState) { list -> list.isNotEmpty() && list.none { it.id != 840003 } }.map { it.id })
        } finally {
            probe.result(global.toggleNewsLanguage(NewsLanguageItem.EN, true))
            probe.result(global.toggleNewsLanguage(NewsLanguageItem.DE, false))
            probe.result(model(NewsSectionItem.DAILY_TOP_NEWS).toggleNewsLanguage(NewsLanguageItem.EN, true))
        }
    }

    @Test
    fun onlyGlobalNewsAreFilteredByRegionTheEntitysFirst() {
        // AGENDA offers no regions at all.
        assertEquals(emptyList<NewsRegionItem>(), probe.eventually(probe.latest(model(NewsSectionItem.AGENDA).newsRegions)).supportedRegions)
        val global = model(NewsSectionItem.GLOBAL)
        val regions = probe.eventually(probe.latest(global.newsRegions))
        // The first supported region is also the one selected by default.
        assertEquals(NewsRegionItem.SWITZERLAND, regions.supportedRegions.first())
        assertEquals(NewsRegionItem.SWITZERLAND, regions.selectedRegion)
        try {
            probe.result(global.setSelectedRegion(NewsRegionItem.US))
            // The new region is read by a GLOBAL model resolved after the change, which lists only
            // article 810009.
            assertEquals(listOf(810009), probe.loaded(model(NewsSectionItem.GLOBAL).uiState) { list -> list.isNotEmpty() && list.none { it.id != 810009 } }.map { it.id })
        } finally {
            // Restores the default region so later tests see the original list.
            probe.result(global.setSelectedRegion(NewsRegionItem.SWITZERLAND))
        }
    }

    @Test
    fun anUnknownArticleEndsInAnErrorState() {
        // Id 1 is not in the fake data; settled returns the first state that is not Loading, which
        // must be an Error.
        val state = probe.settled(koin.get<NewsContentViewModel> { parametersOf(NewsSectionItem.GLOBAL, 1) }.uiState)
        assertTrue(state.toString(), state is UiState.Error)
    }
}
