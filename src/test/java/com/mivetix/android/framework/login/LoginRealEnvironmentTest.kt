/*
 * Runs login against BackendStandIn through the realEnv data sources. The use cases and repository
 * are built either with TestLogin's real* helpers or by overriding the Koin binding of
 * LoginRepositoryInterface before MainActivity starts. The cases are a refused password, the grid
 * card challenge with the stored device token and client, and the full Compose dialog flow. That
 * flow includes a level 3 dialog whose grid cell is read from plain Android views. The other cases
 * are a new challenge after a wrong grid code, and a server logout answer served by a
 * MockWebServer.
 */
package com.mivetix.android.framework.login

import android.app.Application
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.view.ViewGroup
import com.mivetix.android.host.windowViews
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.host.DrainMainLooper
import java.time.Duration
import org.junit.Rule
import org.koin.dsl.module
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper

import com.mivetix.android.framework.common.session.data.SecretsStorage
import com.mivetix.android.framework.login.domain.model.LoginResponseEntity
import com.mivetix.android.host.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.login.data.datasource.LoginRemoteDataSource
import com.mivetix.android.framework.login.data.network.LoginServices
import com.mivetix.android.framework.login.domain.LoginUseCases
import com.mivetix.android.framework.login.domain.model.LoginPersistenceTypeEntity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertFalse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Login against the backend stand-in through the realEnv data sources of loginModule. */
@RunWith(RobolectricTestRunner::class)
class LoginRealEnvironmentTest {
    /**
     * DrainMainLooper is the outer rule. The empty compose rule starts no activity, so the dialog
     * test launches MainActivity itself after overriding Koin.
     */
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
    fun aWrongPasswordIsRefused() = runBlocking {
        BackendStandIn.ensureRunning()
        val answer = TestLogin.realLoginUseCases().attemptLogin(TestLogin.USERNAME, "wrong-password").first()
        assertTrue(answer.toString(), answer is LoginResponseEntity.LoginError.Unauthorized)
    }

    @Test
    fun logInAnswersTheGridCardChallengeAndStoresTheDeviceToken() {
        val role = TestLogin.logInAgainstBackend()
        // The role from the backend login must list at least one portfolio; !! throws if the list
        // is null.
        assertTrue(role.oldClientPortfolioDetails!!.isNotEmpty())
        val secrets = GlobalContext.get().get<SecretsStorage>()
        // 40 characters is the length of a SHA-1 digest written in hex.
        assertEquals(40, secrets.m2Hash.length)
        // The stored client must be the id of the first portfolio whose type is TRADING.
        assertEquals(role.oldClientPortfolioDetails!!.first { it.type == "TRADING" }.id, secrets.client)
    }

    /**
     * Throws once 15 seconds pass without the condition holding, so the test fails at the step
     * that was waiting.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(15_000) {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50))
        condition()
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The grid card field the level 3 dialog asks for (its text is a TextView, outside the Compose semantics). */
    private fun askedGridField(): String? {
        // Searches the view tree depth first. A TextView yields the cell captured from text such
        // as "at C4 of" (a letter A to E, then a digit 1 to 5). A ViewGroup yields the first match
        // among its children, and any other view yields null.
        fun View.cell(): String? = if (this is TextView) Regex("at ([A-E][1-5]) of").find(text)?.groupValues?.get(1)
            else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).cell() } }
        // The first window root with a match wins; null while no such text is shown, which keeps
        // waitFor polling.
        return windowViews().firstNotNullOfOrNull { it.cell() }
    }

    @Test
    fun theLoginDialogValidatesTheGridCardCodeAndConfirmsTheActivatedLevel3() {
        BackendStandIn.ensureRunning()
        // the login dialog's repository on the realEnv sources, as loginModule builds it there
        GlobalContext.get().loadModules(listOf(module { factory<LoginRepositoryInterface> { TestLogin.realLoginRepository() } }), allowOverride = true)
        val manager = ApplicationProvider.getApplicationContext<Application>().getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(false)
        // Launched after the override, so whatever the activity resolves from Koin afterwards gets
        // the realEnv repository.
        ActivityScenario.launch(MainActivity::class.java)
        // the bottom bar comes with the start route, read off the main thread
        waitFor { shown("Account") }
        compose.onNodeWithText("Account").performClick()
        waitFor { shown("Set up biometric login") }
        compose.onNodeWithText("OK").performClick()
        waitFor { shown("Username") }
        compose.onNode(hasSetTextAction() and hasText("Username")).performTextInput(TestLogin.USERNAME)
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput(TestLogin.PASSWORD)
        compose.onNode(hasText("Login") and hasClickAction()).performClick()
        var cell: String? = null
        // The cell is stored as a side effect, and the condition holds once one is found.
        waitFor { askedGridField()?.also { cell = it } != null }
        // the grid card code, then the SMS code
        val fields = compose.onAllNodes(hasSetTextAction() and !hasText("Search for products")).fetchSemanticsNodes().size
        // TestLogin.GRID maps the asked cell to its code; getValue throws if the cell has no
        // entry.
        compose.onAllNodes(hasSetTextAction() and !hasText("Search for products"))[fields - 2].performTextInput(TestLogin.GRID.getValue(cell!!))
        compose.onAllNodes(hasSetTextAction() and !hasText("Search for products"))[fields - 1].performTextInput(TestLogin.OTP)
        compose.onNode(hasText("Validate") and hasClickAction()).performClick()
        // the demo user has two trading clients: the first is chosen when the app asks
        waitFor { shown("Learn more") || shown("207845") }
        // The client picker does not always appear, so 207845 is tapped only when shown.
        if (shown("207845")) compose.onNodeWithText("207845").performClick()
        waitFor { shown("Learn more") }
        // hasClickAction picks the confirmation's OK button out of any other node showing OK.
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        // Finishes once the profile is logged in and the confirmation has closed.
        waitFor { runBlocking { GlobalContext.get().get<ProfileUseCases>().isLoggedIn().first() } && !shown("Learn more") }
    }

    @Test
    fun aWrongGridCodeGetsANewChallenge() = runBlocking {
        BackendStandIn.ensureRunning()
        val useCases = TestLogin.realLoginUseCases()
        val first = useCases.attemptLogin(TestLogin.USERNAME, TestLogin.PASSWORD).first()
        val challenge = (first as LoginResponseEntity.ActionRequired.L3Challenge).m2Challenge
        // 0000 is sent as the grid code; the answer must be another L3Challenge whose message
        // contains "wrong".
        val second = useCases.attemptLoginWithL3AndOTP(TestLogin.USERNAME, TestLogin.PASSWORD, challenge, "0000", TestLogin.OTP).first()
        assertTrue(second.toString(), second is LoginResponseEntity.ActionRequired.L3Challenge)
        assertTrue((second as LoginResponseEntity.ActionRequired.L3Challenge).m2Challenge.message.contains("wrong"))
    }

    @Test
    fun aLogoutRequestedByTheServerClearsTheStoredLogin() = runBlocking {
        // use shuts the server down when the block ends, whether or not an assertion failed.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(440).setBody("{\"message\":\"Your session was ended on another device.\"}"))
            val koin = GlobalContext.get()
            // LoginServices is pointed at the mock server's base URL, with Gson parsing the body.
            val services = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
                .build().create(LoginServices::class.java)
            // Built by hand so that only the remote source talks to the mock server; every other
            // dependency comes from Koin.
            val useCases = LoginUseCases(
                TestLogin.realLoginRepository(LoginRemoteDataSource(services, koin.get(), koin.get(), koin.get())),
                koin.get(), koin.get(), koin.get(), koin.get()
            )
            // A session and saved credentials are set up first, so the test can see the 440 answer
            // remove them.
            koin.get<SessionUseCases>().startSession(LoginPersistenceTypeEntity.NONE)
            useCases.saveClientCredentials(null, LoginPersistenceTypeEntity.NONE, TestLogin.USERNAME, TestLogin.PASSWORD)
            assertTrue(useCases.hasCredentials().first())

            val answer = useCases.attemptLogin(TestLogin.USERNAME, TestLogin.PASSWORD).first()
            // The server's message is carried into LogoutRequested, and the same attempt clears
            // the credentials and empties the username.
            assertEquals(LoginResponseEntity.ActionRequired.LogoutRequested("Your session was ended on another device."), answer)
            assertFalse(useCases.hasCredentials().first())
            assertEquals("", useCases.username)
        }
    }
}
