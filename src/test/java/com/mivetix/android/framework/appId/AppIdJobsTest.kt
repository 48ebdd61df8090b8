/*
 * Exercises the app's start-up checks and the rescue banner through the Koin graph that is already
 * running when each test starts, using GlobalContext.get(). Two tests read view models from that
 * graph against the fake data. One test first makes sure BackendStandIn is running. It then builds
 * an AppIdRepository on the "realEnv" qualified sources and checks that the id it returns is the
 * one that Preferences and the device source hold. The last test drives RescueModeUseCases through
 * a hand-made repository whose captured var and MutableStateFlow let it change the rescue entity
 * and the dismissed message between calls.
 */
package com.mivetix.android.framework.appId

import com.mivetix.android.framework.appId.domain.AppIdUseCases
import com.mivetix.android.framework.appId.presentation.AppIdViewModel
import com.mivetix.android.framework.rescueMode.presentation.RescueModeViewModel
import com.mivetix.android.framework.rescueMode.presentation.model.RescueModeSectionItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.mivetix.android.framework.appId.data.AppIdRepository
import com.mivetix.android.framework.device.data.dataSource.DeviceDataSource
import com.mivetix.android.helper.Preferences
import com.mivetix.android.framework.rescueMode.data.dataSource.RescueModeDataSource
import com.mivetix.android.host.BackendStandIn
import org.koin.core.qualifier.named
import org.junit.Assert.assertTrue
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.rescueMode.domain.RescueModeRepositoryInterface
import com.mivetix.android.framework.rescueMode.domain.RescueModeUseCases
import com.mivetix.android.framework.rescueMode.domain.model.RescueModeEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Start-up checks of SQFramework (app id / launch configuration, rescue banner), fake environment. */
@RunWith(RobolectricTestRunner::class)
class AppIdJobsTest {
    @After
    fun tearDown() {
        // Login state is cleared and Koin stopped after every test, so no logged-in user or
        // leftover global context carries into the next one.
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun theLaunchCheckGivesTheDeviceIdAndDoesNotBlock() = runBlocking {
        // Only the first emission of the launch check is read: the fake data gives this fixed
        // device id and an unblocked configuration.
        val config = GlobalContext.get().get<AppIdViewModel>().checkAppConfig().first()
        assertEquals("5c1e0f9a2b7d4e3f", config.mid)
        assertFalse(config.blocked)
    }

    @Test
    fun theRescueBannerStaysHiddenWhileTheRescueFileSwitchesNothingOn() = runBlocking {
        val viewModel = GlobalContext.get().get<RescueModeViewModel>()
        // A null message for a section means its banner is hidden; both sections are checked
        // because each can be switched on by its own flag.
        assertNull(viewModel.getMessage(RescueModeSectionItem.BANK).first())
        assertNull(viewModel.getMessage(RescueModeSectionItem.PUBLIC).first())
    }

    @Test
    fun realEnvironmentGivesThisDeviceItsIdForTheBankRequestsAndTheRescueFile() = runBlocking {
        // The realEnv sources call the backend, so it has to be up before any of them is resolved.
        BackendStandIn.ensureRunning()
        val koin = GlobalContext.get()
        // the launch check of a first start, as AppIdCheck runs it, on the realEnv sources
        val repository = AppIdRepository(koin.get(named("realEnv")), koin.get(named("realEnv")))
        // With isFirstRun = true the fetched id is expected to be stored, which the next two
        // asserts check in Preferences and in the device source.
        val config = repository.fetchAppConfig(isFirstRun = true).first()
        assertTrue(!config.mid.isNullOrEmpty())
        assertEquals(config.mid, Preferences.getInstance().mid)
        assertEquals(config.mid, koin.get<DeviceDataSource>(named("realEnv")).getMid().first())
        val rescue = koin.get<RescueModeDataSource>(named("realEnv")).getRescueMode().first()
        // The entity's text is the failure message, and orEmpty() turns a missing messages map
        // into an empty one, so a null map fails the assert instead of throwing.
        assertTrue(rescue.toString(), rescue.messages.orEmpty().containsKey("en"))
    }

    @Test
    fun theRescueMessageShowsOnBankScreensInRescueModeEverywhereInMessageModeAndNotOnceClosed() = runBlocking {
        // A var, not a val: flowOf(rescue) reads it each time getRescueMode() is called, so the
        // copy made further down is seen by the following getMessage calls.
        var rescue = RescueModeEntity(2, isMessageModeEnabled = false, messages = mapOf("en" to "Trading is down."), isRescueModeEnabled = true)
        val dismissed = MutableStateFlow<String?>(null)
        val repository = object : RescueModeRepositoryInterface {
            override fun getRescueMode() = flowOf(rescue)
            override fun getDismissedMessage() = dismissed
            override fun setDismissedMessage(message: String) { dismissed.value = message }
        }
        val useCases = RescueModeUseCases(repository)
        // Rescue mode on and message mode off: the text shows for the bank section only, so the
        // public section gets null.
        assertEquals("Trading is down.", useCases.getMessage(isBankSection = true).first())
        assertNull(useCases.getMessage(isBankSection = false).first())
        rescue = rescue.copy(isMessageModeEnabled = true, isRescueModeEnabled = false)
        // With message mode on, the same text now also shows outside the bank section.
        assertEquals("Trading is down.", useCases.getMessage(isBankSection = false).first())
        // Dismissing stores the text in the MutableStateFlow; a message equal to the dismissed one
        // is then no longer returned.
        useCases.dismissMessage("Trading is down.")
        assertNull(useCases.getMessage(isBankSection = false).first())
    }
}
