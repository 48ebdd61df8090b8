package com.mivetix.android.framework.news

import com.mivetix.android.framework.news.content.data.dataSource.NewsContentDataSource
import com.mivetix.android.framework.news.list.data.dataSource.NewsDataSource
import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.news.list.data.model.NewsRegionDto
import com.mivetix.android.framework.newsroom.content.data.dataSource.NewsroomContentDataSource
import com.mivetix.android.framework.newsroom.list.data.dataSource.NewsroomDataSource
import com.mivetix.android.host.BackendStandIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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

/** The real news and newsroom data sources (realEnv, as the app binds them) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NewsRealEnvironmentTest {
    /**
     * A getter, not a stored value, so each use reads whatever Koin context is global at that
     * moment.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        BackendStandIn.ensureRunning()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Takes only the first emission, within 20 seconds, and unwraps it: a failed Result rethrows
     * its exception and a timeout throws too, so either one fails the test.
     */
    private fun <T> Flow<Result<T>>.value(): T = runBlocking { withTimeout(20_000) { first() }.getOrThrow() }

    @Test
    fun newsSectionsAndArticlesComeFromTheNewsService() {
        val news = koin.get<NewsDataSource>(named("realEnv"))
        val english = listOf(NewsLanguageDto.EN)
        val swiss = news.getMarketNews(NewsRegionDto.SWITZERLAND, false, english, 5).value()
        // Only bounds are checked: at least one item and no more than the limit of 5 passed above.
        assertTrue(swiss.isNotEmpty() && swiss.size <= 5)
        assertTrue(swiss.all { "sw" in it.regions && it.language == "en" })
        // The ids are compared as ordered lists, so the order the service returns is part of what
        // is tested.
        assertEquals(listOf(820001, 820002, 820003), news.getAgenda(false, english, 10).value().map { it.newsId })
        assertEquals(listOf(830001, 830002), news.getMarketRumors(false, english, 10).value().map { it.newsId })
        assertEquals(listOf(840002), news.getDailyTopNews(NewsLanguageDto.DE).value().map { it.newsId })

        val content = koin.get<NewsContentDataSource>(named("realEnv"))
        // The body must be present, since !! throws on null, and must mention the expected place.
        assertTrue(content.getNewsById(true, 810001).value().body!!.contains("Vevey"))
        assertEquals(840001, content.getDailyTopNewsById(840001).value().newsId)
    }

    @Test
    fun newsroomSectionsAndArticlesComeFromTheNewsroomService() {
        val newsroom = koin.get<NewsroomDataSource>(named("realEnv"))
        assertEquals("LA-2024-0322-1", newsroom.getLiveAnalysis(7).value().first().id)
        val morning = newsroom.getMorningNews(7).value()
        assertEquals(listOf("MN-2024-0322", "MN-2024-0321"), morning.map { it.id })
        val article = koin.get<NewsroomContentDataSource>(named("realEnv")).getMorningNewsContent(morning.first().id).value()
        assertTrue(article.html.orEmpty().isNotBlank())
    }

    @Test
    fun anArticleTheServiceDoesNotKnowFails() {
        // Collects the flow directly instead of through value(), so a failed Result is kept and
        // asserted rather than thrown.
        val result = runBlocking {
            withTimeout(20_000) { koin.get<NewsroomContentDataSource>(named("realEnv")).getMorningNewsContent("MN-1999-0101").first() }
        }
        // The result's text is the assertion message, so an unexpected success shows what came
        // back.
        assertTrue(result.toString(), result.isFailure)
    }
}
