/*
 * Launches MainActivity with a quote detail deep link intent and checks that it opens straight on
 * that quote's detail. From there, the top bar's favourite button stores the quote, and its share
 * button starts a chooser. Because the activity is started inside the test, the start gates and
 * the favourites are written through Koin first. An empty compose rule then works on the activity
 * that ActivityScenario launches.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.host.DrainMainLooper
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.common.ui.model.DeepLinkItem
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.consentManagement.domain.ConsentManagementUseCases
import com.mivetix.android.framework.consentManagement.domain.model.TrackingTypeEntity
import com.mivetix.android.framework.termsAndConditions.domain.TermsAndConditionsUseCases
import com.mivetix.android.framework.whatsNew.domain.WhatsNewUseCases
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A quote detail deep link (as the quotes widget sends it) opens the quote detail at the app's start;
 * its top bar adds the quote to the favorites and shares its link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class QuoteDetailDeepLinkTest {
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    /**
     * The rule is empty: it launches nothing itself and finds its nodes in the activity started
     * below.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    private val novartis = "CH0012005267_4_CHF"

    @Test
    fun deepLinkOpensTheQuoteDetailToFavoriteAndShare() {
        // Gates and favourites are written before the launch, so the activity starts past the
        // start screens with the quote not yet a favourite.
        runBlocking {
            val koin = GlobalContext.get()
            koin.get<TermsAndConditionsUseCases>().setTermsAndConditionsStatus(true).collect()
            koin.get<WhatsNewUseCases>().dismissWhatsNew()
            koin.get<ConsentManagementUseCases>().setTrackingConsent(TrackingTypeEntity.NECESSARY_TRACKING).collect()
            koin.get<QuotesListUseCases>().resetList(QuotesListTypeEntity.Favorites).collect()
        }
        // Built from the quote detail deep link route with the stock key as its parameter, then
        // opened as an ACTION_VIEW intent aimed at MainActivity.
        val link = DeepLinkItem.QuoteDetail.routeWithParameters(mapOf(RouteArgumentItem.STOCK_KEY to novartis))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        // use closes the scenario, and with it the activity, when the block ends or throws.
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Bid / Ask").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Trade it").assertExists()

            // Add to favorites from the top bar.
            compose.onNodeWithContentDescription("Add to favorites").performClick()
            val favorites = GlobalContext.get().get<QuotesListUseCases>()
            // awaitFirst keeps the main looper turning, so the write started by the click can
            // finish before the store is read.
            assertTrue(favorites.isStockKeyInList(novartis, QuotesListTypeEntity.Favorites).awaitFirst { it })

            // Share the quote's link.
            compose.onNodeWithContentDescription("Share icon").performClick()
            // Robolectric records each started intent. The share action starts a chooser whose
            // EXTRA_INTENT holds the shared intent, and its text is read next.
            val chooser = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            // The shared text is passed as the failure message, and it must end in the stock key.
            assertTrue(shared, shared.endsWith(novartis))
        }
    }
}
