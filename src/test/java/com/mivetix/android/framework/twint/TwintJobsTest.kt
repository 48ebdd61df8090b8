/*
 * Covers TWINT authentication from the incoming intent to the result handed back. Two tests launch
 * MainActivity for a result with the TWINT action and a requestId, then advance the compose clock
 * and the Robolectric main looper in turns until the activity ends with RESULT_OK. One of them
 * first logs in as the login dialog does; the other starts logged out on a device without
 * biometrics and types the TestLogin credentials. The last two tests call the view model and the
 * realEnv data source directly. tearDown resets TestLogin and stops Koin.
 */
package com.mivetix.android.framework.twint

import android.app.Activity
import android.app.Application
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.accountV2.logInAsTheLoginDialogDoes
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.host.DrainMainLooper
import java.util.concurrent.TimeUnit
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.twint.data.datasource.TwintDataSource
import com.mivetix.android.framework.twint.presentation.TwintViewModel
import com.mivetix.android.framework.twint.presentation.model.TwintInfoRequestItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper

/** TWINT authentication (Twint route, opened by the TWINT intent) through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class TwintJobsTest {
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun theTwintIntentOpensTheAuthorisationAndHandsTheApprovalBackToTwint() {
        logInAsTheLoginDialogDoes()
        // The explicit class sends the intent to MainActivity without resolving the action, unlike
        // the second test.
        val intent = Intent("com.mivetix.android.framework.intent.twint_authentication")
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("requestId", "twint-req-7731")
        val scenario = ActivityScenario.launchActivityForResult<MainActivity>(intent)
        // At most 100 rounds of about 50 ms of real time plus 200 ms on each clock; return@repeat
        // only skips a round, so rounds after DESTROYED do nothing but are still counted.
        repeat(100) {
            if (scenario.state == Lifecycle.State.DESTROYED) return@repeat
            // the fake source's delay runs on the compose clock, the start route comes off the main thread
            Thread.sleep(50)
            compose.mainClock.advanceTimeBy(200)
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        }
        // scenario.result waits for the activity to finish and gives the result it set.
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
    }

    @Test
    fun theTwintAppStartsTheLoggedOutAppWhichAsksForTheLoginThenHandsTheApprovalBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // a device without biometrics
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        // as the TWINT app asks: the action alone, which the manifest resolves
        val intent = Intent("com.mivetix.android.framework.intent.twint_authentication")
            .setPackage(app.packageName).putExtra("requestId", "twint-req-7731")
        // Polls done up to 200 times and stops as soon as it is true; when the rounds run out it
        // returns quietly, so the assertion that follows is what fails.
        fun await(done: () -> Boolean) {
            // the fake sources' delays run on the compose clock, their work off the main thread
            repeat(200) { if (done()) return; Thread.sleep(50); compose.mainClock.advanceTimeBy(200); ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) }
        }
        ActivityScenario.launchActivityForResult<MainActivity>(intent).use { scenario ->
            await { compose.onAllNodes(hasText("Set up biometric login")).fetchSemanticsNodes().isNotEmpty() }
            // OK dismisses the biometric setup prompt; the username and password fields are then
            // found by their labels.
            compose.onNodeWithText("OK").performClick()
            compose.onNode(hasSetTextAction() and hasText("Username")).performTextInput(TestLogin.USERNAME)
            compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput(TestLogin.PASSWORD)
            compose.onNode(hasText("Login") and hasClickAction()).performClick()
            // isFinishing is read on the activity's thread through onActivity and kept in a local,
            // because await only takes a condition.
            var finishing = false
            await { scenario.onActivity { finishing = it.isFinishing }; finishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }

    @Test
    fun approvingATwintRequestSucceedsAndAnIntentWithoutOneFails() = runBlocking {
        TestLogin.logIn()
        val viewModel = GlobalContext.get().get<TwintViewModel>()
        // first skips the Loading states and returns the first outcome of the approval.
        val approved = viewModel.authorize(TwintInfoRequestItem("twint-req-7731")).first { it !is UiState.Loading }
        assertTrue(approved.toString(), approved is UiState.Success)
        // fromIntent(null) builds an item from a missing intent, which the test expects to end in
        // Error.
        val missing = viewModel.authorize(TwintInfoRequestItem.fromIntent(null)).first { it !is UiState.Loading }
        assertTrue(missing is UiState.Error)
    }

    @Test
    fun realEnvironmentAuthorizesTheRequestForTheLoggedInDevice() = runBlocking {
        // Logs in against the backend, so the realEnv source authorises the request for a
        // logged-in device.
        TestLogin.logInAgainstBackend()
        val result = GlobalContext.get().get<TwintDataSource>(named("realEnv")).authorize("twint-req-7731").first()
        assertTrue(result.toString(), result.isSuccess)
    }
}
