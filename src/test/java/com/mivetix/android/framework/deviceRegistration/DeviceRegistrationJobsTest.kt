/*
 * Checks that updating device details logs no warning under the DeviceRegistration tag once a
 * client is logged in. The first test goes through the view model in the fake environment, and the
 * second uses the realEnv data source against a backend on this machine. tearDown calls
 * TestLogin.reset and stopKoin to clear the login and the Koin context between tests.
 */
package com.mivetix.android.framework.deviceRegistration

import com.mivetix.android.framework.deviceRegistration.data.dataSource.DeviceRegistrationDataSource
import com.mivetix.android.framework.deviceRegistration.presentation.DeviceRegistrationViewModel
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.host.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Device registration: once logged in, SQNavHost sends this device's name and versions. */
@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationJobsTest {
    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    /**
     * An unsent update shows as a warning logged under this tag; an empty list means the update
     * went through.
     */
    private fun notSentWarnings() = ShadowLog.getLogsForTag("DeviceRegistration")

    @Test
    fun theLoggedInDeviceSendsItsDetails() {
        TestLogin.logIn()
        GlobalContext.get().get<DeviceRegistrationViewModel>().updateDeviceDetails()
        // 150 steps of 20 ms advance the main looper by three seconds, which gives the update time
        // to finish.
        repeat(150) { ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20)) }
        assertTrue(notSentWarnings().isEmpty())
    }

    @Test
    fun realEnvironmentAcceptsTheDetailsOfTheLoggedInDeviceOnly() = runBlocking {
        BackendStandIn.ensureRunning()
        val remote = GlobalContext.get().get<DeviceRegistrationDataSource>(named("realEnv"))
        TestLogin.logInAgainstBackend()
        // Logged in with valid credentials, the update is accepted and logs nothing.
        remote.updateDeviceDetails()
        assertTrue(notSentWarnings().toString(), notSentWarnings().isEmpty())
        // after a wrong password the backend refuses them, which is only logged
        GlobalContext.get().get<com.mivetix.android.framework.login.domain.LoginUseCases>()
            .saveClientCredentials(null, com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity.NONE, TestLogin.USERNAME, "wrong-password")
        // With the wrong password saved, the second update is refused and only logged, so the list
        // is no longer empty.
        remote.updateDeviceDetails()
        assertTrue(notSentWarnings().isNotEmpty())
    }
}
