/*
 * Walks the logged-out login flow through the Compose UI of MainActivity, which the compose rule
 * launches inside DrainMainLooper. With biometrics unavailable, tapping the Account tab makes
 * UiStateViewModel require LOGIN and shows a biometric setup notice. Its OK button leads to the
 * username and password form. After Login is tapped, the test waits for the profile to report
 * logged in and for the LOGIN requirement to clear, then checks the stored username and the chosen
 * client.
 */
package com.mivetix.android.framework.login

import com.mivetix.android.host.DrainMainLooper
import android.app.Application
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.common.ui.model.RequiredGlobalActionItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.login.domain.LoginUseCases
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** From the app's start: opening the Account tab logged out shows the login dialog, and logging in there opens the account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LoginDialogJobTest {
    /**
     * The lower order makes DrainMainLooper the outer rule, so it wraps the compose rule and the
     * whole life of the activity that rule launches.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    /** Waits (moving the main looper's clock, so the fake sources' delays pass) until [condition]. */
    private fun waitFor(condition: () -> Boolean) {
        // waitUntil polls until the lambda returns true or 15 seconds pass, then throws. Each poll
        // advances the paused main looper by 50 ms.
        compose.waitUntil(15_000) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50))
            condition()
        }
    }

    /**
     * onAllNodes returns an empty list when the text is absent, instead of the assertion error a
     * single-node lookup would raise.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theAccountTabAsksForTheLoginAndTheDialogLogsIn() {
        // a device without biometrics
        val manager = ApplicationProvider.getApplicationContext<Application>().getSystemService(BiometricManager::class.java)
        // From here on the shadow reports a device that cannot authenticate.
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(false)
        val koin = GlobalContext.get()
        val uiState = koin.get<UiStateViewModel>()

        // the bottom bar comes with the start route, read off the main thread
        waitFor { shown("Account") }
        compose.onNodeWithText("Account").performClick()
        // Both conditions must hold in the same poll: the global action is LOGIN and the biometric
        // setup notice is on screen.
        waitFor { uiState.currentGlobalRequiredAction.value == RequiredGlobalActionItem.LOGIN && shown("Set up biometric login") }
        compose.onNodeWithText("OK").performClick()
        waitFor { shown("Username") }
        // hasSetTextAction limits the match to editable nodes, so a field is found by its label
        // text without also matching plain text.
        compose.onNode(hasSetTextAction() and hasText("Username")).performTextInput(TestLogin.USERNAME)
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput(TestLogin.PASSWORD)
        // hasClickAction picks the Login button out of any other node that shows the same text.
        compose.onNode(hasText("Login") and androidx.compose.ui.test.hasClickAction()).performClick()

        // runBlocking inside the poll reads the login flow's current value on each pass.
        waitFor { runBlocking { koin.get<ProfileUseCases>().isLoggedIn().first() } }
        waitFor { uiState.currentGlobalRequiredAction.value != RequiredGlobalActionItem.LOGIN }
        assertEquals(TestLogin.USERNAME, koin.get<LoginUseCases>().username)
        // The client read back is the one the login chose, which must be 207845.
        assertEquals("207845", runBlocking { koin.get<LoginRepositoryInterface>().getClient().first() })
    }
}
