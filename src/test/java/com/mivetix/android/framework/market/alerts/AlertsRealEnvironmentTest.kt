/*
 * Runs the alert data sources that Koin binds under the qualifier "realEnv" against the
 * BackendStandIn server, after TestLogin's backend login. The single test starts the server, logs
 * in, then runs three private steps in a fixed order: push subscriptions, price alerts, news
 * alerts. Each step resolves its data source from the global Koin context and blocks on the first
 * emission of every Flow it calls through value(), so each call has completed before the next one
 * starts. The price and news steps create an item, find it at the end of the list, change it,
 * delete it and check that it is gone.
 */
package com.mivetix.android.framework.market.alerts

import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.market.alerts.data.dataSource.AlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.NewsAlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsDataSource
import com.mivetix.android.framework.market.alerts.data.model.AlertServiceDto
import com.mivetix.android.framework.market.alerts.data.model.CreateNewsAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.CreatePriceAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.NewsAlertsTypeDto
import com.mivetix.android.framework.market.alerts.data.model.PriceAlertDto
import com.mivetix.android.framework.market.alerts.data.model.PriceAlertTypeDto
import com.mivetix.android.framework.market.alerts.data.model.UpdatePriceAlertParametersDto
import com.mivetix.android.host.BackendStandIn
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/**
 * The real alert data sources (realEnv, as the app binds them) against the backend stand-in, after
 * the app's own login (user name and password, level 3 grid card and SMS code, portfolio).
 */
@RunWith(RobolectricTestRunner::class)
class AlertsRealEnvironmentTest {
    /**
     * Read at call time, so every step sees the Koin context that the login left running.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        // Clears TestLogin's state first, then stops Koin.
        TestLogin.reset()
        stopKoin()
    }

    /**
     * Takes only the first emission, blocking the test thread; a flow that emits nothing within 20
     * s fails with a timeout exception.
     */
    private fun <T> Flow<T>.value(): T = runBlocking { withTimeout(20_000) { first() } }

    /**
     * One test, so one login: the stand-in asks the grid card's C4 field of a new device first
     * (each test starts a new app, i.e. a new device).
     */
    @Test
    fun afterTheLoginPushSubscriptionsPriceAlertsAndNewsAlertsAreManaged() {
        // The server must be up before the login, which talks to it.
        BackendStandIn.ensureRunning()
        TestLogin.logInAgainstBackend()
        pushSubscriptionsAreSwitched()
        priceAlertsAreCreatedEditedSwitchedAndDeleted()
        newsAlertsAreCreatedAndDeleted()
    }

    private fun pushSubscriptionsAreSwitched() {
        val alerts = koin.get<AlertsDataSource>(named("realEnv"))
        // Only the completion of the subscribe call is awaited; the enabled state is then read
        // back with a separate request.
        alerts.subscribeToBankAlerts(AlertServiceDto.ORDER_ALERT).value()
        assertTrue(alerts.areBankAlertsEnabled(AlertServiceDto.ORDER_ALERT).value())
        alerts.unsubscribeFromBankAlerts(AlertServiceDto.ORDER_ALERT).value()
        assertFalse(alerts.areBankAlertsEnabled(AlertServiceDto.ORDER_ALERT).value())

        alerts.subscribeToInfoAlerts(AlertServiceDto.NEWS_ALERT).value()
        assertTrue(alerts.areInfoAlertsEnabled(AlertServiceDto.NEWS_ALERT).value())
        alerts.unsubscribeFromInfoAlerts(AlertServiceDto.NEWS_ALERT).value()
        // The status list arrives wrapped in a Result; getOrThrow turns a failed request into an
        // exception that fails the test, and the check reads the NEWS_ALERT entry from the full
        // list rather than the single-service query.
        val statuses = alerts.getInfoAlertsStatus().value().getOrThrow()
        assertFalse(statuses.first { it.service == AlertServiceDto.NEWS_ALERT }.active)
    }

    private fun priceAlertsAreCreatedEditedSwitchedAndDeleted() {
        val prices = koin.get<PriceAlertsDataSource>(named("realEnv"))
        // Alert 6201 already exists in the server's data before this test changes anything.
        assertTrue(prices.getPriceAlerts().value().any { it.alertId == 6201L })
        // Arguments are positional; as the update call below shows, the second is the maximum and
        // the third the minimum, so only a minimum of 25.5 is set here.
        prices.createPriceAlert(CreatePriceAlertParametersDto(null, null, BigDecimal("25.5"), "CH0013841017_4_CHF", PriceAlertTypeDto.LAST)).value()
        val created = prices.getPriceAlerts().value().last()
        // The request carries no name, so the name checked here is filled in by the service from
        // the stock key.
        assertEquals("Lonza Group N", created.name)
        // compareTo, because the minimum read back may differ in scale from the one sent.
        assertEquals(0, BigDecimal("25.5").compareTo(created.min))

        // The update sends both bounds again, the new maximum 40 and the old minimum 25.5, and
        // keeps the same stock key and type; the status is changed by its own call.
        prices.updatePriceAlert(UpdatePriceAlertParametersDto(created.alertId, BigDecimal("40"), BigDecimal("25.5"), created.stockKey, PriceAlertTypeDto.LAST)).value()
        prices.updatePriceAlertStatus(created, PriceAlertDto.Status.SUSPENDED).value()
        // The list is read again so that both changes, the bound and the status, are checked on
        // what the service returns.
        val edited = prices.getPriceAlerts().value().first { it.alertId == created.alertId }
        assertEquals(0, BigDecimal("40").compareTo(edited.max))
        assertEquals(PriceAlertDto.Status.SUSPENDED, edited.status)

        prices.deletePriceAlert(edited).value()
        assertNull(prices.getPriceAlerts().value().firstOrNull { it.alertId == created.alertId })
        // the service refuses to change an alert that is gone: the call fails
        val refused = runCatching { prices.updatePriceAlertStatus(edited, PriceAlertDto.Status.ACTIVATED).value() }
        assertTrue(refused.toString(), refused.isFailure)
    }

    private fun newsAlertsAreCreatedAndDeleted() {
        val news = koin.get<NewsAlertsDataSource>(named("realEnv"))
        // The filters supply both the language options and the URL parameter name under which the
        // chosen option is sent.
        val filters = news.getNewsAlertsFilters().value()
        val language = filters.sectorLanguage.options.first { it.id == "de" }
        news.createNewsAlert(
            CreateNewsAlertParametersDto(null, mapOf(filters.sectorLanguage.urlParam to language.id), "Banken", NewsAlertsTypeDto.SECTOR)
        ).value()
        val created = news.getNewsAlerts().value().last()
        assertEquals("Banken", created.title)
        // The alert's language comes from the "de" option sent in the parameter map.
        assertEquals("de", created.lang)

        news.deleteNewsAlert(created).value()
        // The deleted id must be missing from a newly fetched list.
        assertNull(news.getNewsAlerts().value().firstOrNull { it.alertId == created.alertId })
    }
}
