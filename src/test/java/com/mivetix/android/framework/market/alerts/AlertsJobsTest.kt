/*
 * Drives the alerts view models, resolved from the running Koin context, through listing,
 * creating, editing, switching and deleting alerts, and through the push-permission toggles. Every
 * read goes through one FlowProbe: flows are collected on a background scope and polled while the
 * main looper is idled, and one-shot LiveData requests are observed until they leave Loading. Each
 * step waits for its request's result before it reads a list, so the list read comes after the
 * change it checks. Alerts are found by the ids the test created or by their place at the end of a
 * list, not by counts.
 */
package com.mivetix.android.framework.market.alerts

import androidx.lifecycle.LiveData
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.alerts.ui.AlertsTabViewModel
import com.mivetix.android.framework.market.alerts.ui.CreateNewsAlertViewModel
import com.mivetix.android.framework.market.alerts.ui.CreatePriceAlertViewModel
import com.mivetix.android.framework.market.alerts.ui.NewsAlertsViewModel
import com.mivetix.android.framework.market.alerts.ui.PriceAlertsViewModel
import com.mivetix.android.framework.market.alerts.ui.model.AlertsItem
import com.mivetix.android.framework.market.alerts.ui.model.CreateAlertItem
import com.mivetix.android.framework.market.alerts.ui.model.NewsAlertItem
import com.mivetix.android.framework.market.alerts.ui.model.NewsAlertsTypeItem
import com.mivetix.android.framework.market.alerts.ui.model.PriceAlertItem
import com.mivetix.android.framework.market.alerts.ui.model.PriceAlertTypeItem
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * Market › Alerts jobs through the app's Koin wiring, fake environment (resources/alerts). The fake
 * alerts live for the process, so each test checks what it changed itself.
 */
@RunWith(RobolectricTestRunner::class)
class AlertsJobsTest {
    /**
     * A getter, not a stored value: each access asks GlobalContext at call time, so the test uses
     * whichever Koin context is running, not one captured when the instance was built.
     */
    private val koin get() = GlobalContext.get()
    /**
     * One probe per test instance; the collectors it launches keep running on its IO scope until
     * tearDown closes it.
     */
    private val probe = FlowProbe()

    @After
    fun tearDown() {
        // Cancels the background collectors started through latest and loaded before Koin is
        // stopped.
        probe.close()
        stopKoin()
    }

    /**
     * These helpers only forward to the probe: loaded returns the first Success whose data passes
     * done and throws on an Error, and result throws an AssertionError on a Resource.Error; all of
     * them give up after the probe's 20 s timeout.
     */
    private fun <T : Any> eventually(value: () -> T?): T = probe.eventually(value)
    private fun <T> Flow<T>.latest(): () -> T? = probe.latest(this)
    private fun <T> Flow<UiState<T>>.loaded(done: (T) -> Boolean = { true }): T = probe.loaded(this, done)
    private fun <T> LiveData<Resource<T>>.result(): T = probe.result(this)

    /**
     * Each call asks Koin again rather than reusing one model, and a following uiState.loaded()
     * takes the first Success that model emits.
     */
    private fun priceAlerts() = koin.get<PriceAlertsViewModel>()
    private fun newsAlerts() = koin.get<NewsAlertsViewModel>()

    @Test
    fun theAlertsTabOffersPriceAndNewsAlerts() {
        // eventually keeps polling until the collector has seen a pills value; the assertion also
        // fixes their order, price before news.
        val pills = eventually(koin.get<AlertsTabViewModel>().pills.latest())
        assertEquals(listOf("PRICE_ALERTS", "NEWS_ALERTS"), pills.map { it.name })
    }

    @Test
    fun pushAlertsAreEnabledAndDisabled() {
        val model = priceAlerts()
        // result() blocks until the request leaves Loading, so the uiState read that follows comes
        // after the permission change.
        model.setPriceAlertsAllowed(true).result()
        assertTrue(model.uiState.loaded().areAlertsAllowed)
        model.setPriceAlertsAllowed(false).result()
        assertFalse(model.uiState.loaded().areAlertsAllowed)
        val news = newsAlerts()
        news.setNewsAlertsAllowed(true).result()
        assertTrue(news.uiState.loaded().areAlertsAllowed)
    }

    @Test
    fun priceAlertsAreListedCreatedEditedSwitchedAndDeleted() {
        val list: AlertsItem<PriceAlertItem> = priceAlerts().uiState.loaded()
        assertEquals("Nestlé N", list.alerts.first { it.alertId == 6201L }.name)

        // create on a quote of the fake quotes
        val create = koin.get<CreatePriceAlertViewModel> { parametersOf(null, "CH0244767585_4_CHF") }
        // Here createPriceAlert is read as a state holder; the poll returns only once its value is
        // a Success, and yields that Success's data.
        val product = create.createPriceAlert.let { state -> eventually { (state.value as? UiState.Success)?.data } }
        // The product's toString becomes the failure message, so a wrong variant shows what
        // arrived instead.
        assertTrue(product.toString(), product is CreateAlertItem.Alertable)
        val types = create.priceTypes.latest()
        // Waits for a non-empty list of price types before a bound is set; the created alert is
        // then expected to carry type LAST although the test never picks a type.
        eventually { types()?.takeIf { it.isNotEmpty() } }
        create.setMinimum("25.5")
        create.createPriceAlert().result()
        // Taking last() relies on a new alert being appended at the end of the reloaded list.
        val created = priceAlerts().uiState.loaded().alerts.last()
        assertEquals("CH0244767585_4_CHF", created.stockKey)
        assertEquals(BigDecimal("25.5"), created.min)
        assertEquals(PriceAlertTypeItem.LAST, created.type)

        // edit: the screen loads the alert's bounds, the user changes one
        val edit = koin.get<CreatePriceAlertViewModel> { parametersOf(created.alertId, null) }
        // Polls until the loaded parameters carry a stock key, so the maximum below is set on top
        // of the bounds the screen loaded.
        eventually { edit.parameters.value.stockKey }
        edit.setMaximum("40")
        edit.createPriceAlert().result()
        val edited = priceAlerts().uiState.loaded().alerts.first { it.alertId == created.alertId }
        // compareTo ignores scale, so 25.5 and 25.50 count as equal, unlike the equals check on
        // the freshly created minimum.
        assertEquals(0, BigDecimal("25.5").compareTo(edited.min))
        assertEquals(BigDecimal("40"), edited.max)

        // switch off, then delete
        priceAlerts().updatePriceAlertStatus(edited, isEnabled = false).result()
        assertEquals(PriceAlertItem.Status.SUSPENDED, priceAlerts().uiState.loaded().alerts.first { it.alertId == created.alertId }.status)
        priceAlerts().deletePriceAlert(edited).result()
        // firstOrNull with assertNull: the deleted id must be absent from a newly loaded list,
        // whatever else the shared fake data holds.
        assertNull(priceAlerts().uiState.loaded().alerts.firstOrNull { it.alertId == created.alertId })
    }

    @Test
    fun newsAlertsAreListedCreatedAndDeleted() {
        val list: AlertsItem<NewsAlertItem> = newsAlerts().uiState.loaded()
        assertTrue(list.alerts.any { it.alertId == 5101L && it.title == "Nestlé news" })

        val create = koin.get<CreateNewsAlertViewModel> { parametersOf(null) }
        // Waits for the filter list to load successfully; each filter carries the alertType that
        // is picked below.
        val filters = create.filters.let { state -> eventually { (state.value as? UiState.Success)?.data } }
        create.setAlertType(filters.first { it.alertType == NewsAlertsTypeItem.SECTOR })
        create.setTitle("Banks")
        create.createNewsAlert().result()
        // As with price alerts, last() relies on the new alert being appended.
        val created = newsAlerts().uiState.loaded().alerts.last()
        assertEquals("Banks", created.title)

        newsAlerts().deleteNewsAlert(created).result()
        assertNull(newsAlerts().uiState.loaded().alerts.firstOrNull { it.alertId == created.alertId })
    }

    @Test
    fun theCreateFormsAskForWhatTheAlertNeeds() {
        // a company news alert needs a product, a sector alert does not
        val news = koin.get<CreateNewsAlertViewModel> { parametersOf(null) }
        val filters = news.filters.let { state -> eventually { (state.value as? UiState.Success)?.data } }
        // eventually waits until parameters is set; a new news form starts on the COMPANY type.
        assertEquals(NewsAlertsTypeItem.COMPANY, eventually { news.parameters.value }.alertType.alertType)
        assertFalse(news.parameters.value!!.areValid)
        news.setAlertType(filters.first { it.alertType == NewsAlertsTypeItem.SECTOR })
        assertTrue(news.parameters.value!!.areValid)

        // a price alert needs a bound
        val price = koin.get<CreatePriceAlertViewModel> { parametersOf(null, "CH0244767585_4_CHF") }
        val types = price.priceTypes.latest()
        eventually { types()?.takeIf { it.isNotEmpty() } }
        // Price types have arrived, but no minimum or maximum is set yet, so the form is not
        // valid; one maximum alone makes it valid.
        assertFalse(price.parameters.value.areValid)
        price.setMaximum("31")
        assertTrue(price.parameters.value.areValid)
    }
}
