/*
 * Exercises Profile › Notifications through the ManageNotificationsViewModel and the data source
 * taken from the app's Koin wiring. The first test reads the sections through a FlowProbe and
 * switches the order and price alert services on and off. After each switch it awaits the result
 * and reloads the sections to check the service's active flag. The second test drives
 * Robolectric's NotificationManager shadow to check that the realEnv data source reports the
 * system setting. tearDown closes the probe and stops Koin.
 */
package com.mivetix.android.framework.notifications

import com.mivetix.android.framework.market.alerts.FlowProbe
import com.mivetix.android.framework.market.alerts.ui.model.AlertServiceItem
import com.mivetix.android.framework.notifications.ui.ManageNotificationsViewModel
import com.mivetix.android.framework.notifications.ui.model.NotificationsSectionIdItem
import com.mivetix.android.framework.notifications.ui.model.NotificationsSectionItem
import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.framework.notifications.data.dataSource.ManageNotificationsDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Profile › Notifications: alert and bank push sections, through the app's Koin wiring (fake environment). */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobsTest {
    /**
     * One probe per test instance; it is closed in tearDown.
     */
    private val probe = FlowProbe()

    @After
    fun tearDown() {
        probe.close()
        stopKoin()
    }

    /**
     * Flattens the statuses of every section and takes the first one for the service. first throws
     * NoSuchElementException if no section lists it.
     */
    private fun List<NotificationsSectionItem>.active(service: AlertServiceItem) =
        flatMap { it.alertStatus }.first { it.service == service }.active

    @Test
    fun bankAndAlertPushSectionsAreListedAndSwitched() {
        val model = GlobalContext.get().get<ManageNotificationsViewModel>()
        val sections = probe.loaded(model.notificationsSections)
        // An exact list, so both the set and the order of the sections are fixed: bank first, then
        // alerts.
        assertEquals(listOf(NotificationsSectionIdItem.BANK, NotificationsSectionIdItem.ALERTS), sections.map { it.id })
        // containsAll allows further services beside the two that the test switches.
        assertTrue(sections.flatMap { it.alertStatus }.map { it.service }.containsAll(listOf(AlertServiceItem.ORDER_ALERT, AlertServiceItem.PRICE_ALERT)))

        // The switch's result is awaited before the sections are read again, so the reload
        // reflects it. Turning each service on and then off means a default state cannot pass both
        // checks.
        probe.result(model.setAlertsAllowed(AlertServiceItem.ORDER_ALERT, true))
        assertTrue(probe.loaded(model.notificationsSections).active(AlertServiceItem.ORDER_ALERT))
        probe.result(model.setAlertsAllowed(AlertServiceItem.ORDER_ALERT, false))
        assertFalse(probe.loaded(model.notificationsSections).active(AlertServiceItem.ORDER_ALERT))

        // the info alerts' section reads the statuses of the info service
        probe.result(model.setAlertsAllowed(AlertServiceItem.PRICE_ALERT, true))
        assertTrue(probe.loaded(model.notificationsSections).active(AlertServiceItem.PRICE_ALERT))
        probe.result(model.setAlertsAllowed(AlertServiceItem.PRICE_ALERT, false))
        assertFalse(probe.loaded(model.notificationsSections).active(AlertServiceItem.PRICE_ALERT))
    }

    @Test
    fun theRealSourceReadsWhetherTheSystemLetsTheAppNotify() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The Robolectric shadow lets the test set what the system reports about notifications for
        // this app.
        val system = shadowOf(context.getSystemService(NotificationManager::class.java))
        val source = GlobalContext.get().get<ManageNotificationsDataSource>(named("realEnv"))
        system.setNotificationsEnabled(false)
        // Each check reads a new first value after the setting changes, so both states must be
        // reported.
        assertFalse(runBlocking { source.areAppNotificationsEnabled().first() })
        system.setNotificationsEnabled(true)
        assertTrue(runBlocking { source.areAppNotificationsEnabled().first() })
    }
}
