/*
 * Tests the forced password change at three levels. The view model is tested after
 * TestLogin.logIn(), and the realEnv data source against the backend. A full UI run launches
 * MainActivity, logs in with an expired password, changes it in the dialog and logs in with the
 * new one. The UI run does not wait for Compose to be idle. It reads semantics nodes of every
 * window directly, calls their accessibility actions, and moves the looper and the paused Compose
 * clock by hand in waitUntil. Login state and Koin are reset after each test.
 */
package com.mivetix.android.framework.changePassword

import android.app.Application
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.view.ViewGroup
import com.mivetix.android.host.windowViews
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.R
import com.mivetix.android.framework.login.TestLogin.real
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.host.DrainMainLooper
import org.junit.Rule
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import com.mivetix.android.framework.changePassword.presentation.ChangePasswordViewModel
import com.mivetix.android.framework.changePassword.presentation.model.NewPasswordState
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.login.domain.LoginUseCases
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import com.mivetix.android.framework.changePassword.data.dataSource.ChangePasswordDataSource
import org.koin.core.qualifier.named
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Forced password change (ChangePasswordDialog) through the app's Koin wiring, fake environment. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ChangePasswordJobsTest {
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
    fun changingThePasswordStoresTheNewOne() = runBlocking {
        TestLogin.logIn()
        val viewModel = GlobalContext.get().get<ChangePasswordViewModel>()
        val state = NewPasswordState(TestLogin.USERNAME, TestLogin.PASSWORD, "newPass2024", "newPass2024")
        // An empty string from validatePasswords means the state passes every check.
        assertEquals("", viewModel.validatePasswords(state))
        // toList() collects every emission and last() keeps the final state, after any loading
        // states.
        val result = viewModel.changePassword(state).toList().last()
        assertTrue(result.toString(), (result as UiState.Success).data.result)
        // After the change, LoginUseCases holds the new password.
        assertEquals("newPass2024", GlobalContext.get().get<LoginUseCases>().password)
    }

    @Test
    fun aPasswordBreakingTheRulesIsRefusedAndTheOldOneKept() = runBlocking {
        TestLogin.logIn()
        val viewModel = GlobalContext.get().get<ChangePasswordViewModel>()
        val state = NewPasswordState(TestLogin.USERNAME, TestLogin.PASSWORD, "short", "short")
        // "short" breaks the rules: the change ends in UiState.Error and the stored password stays
        // the old one.
        assertTrue(viewModel.changePassword(state).toList().last() is UiState.Error)
        assertEquals(TestLogin.PASSWORD, GlobalContext.get().get<LoginUseCases>().password)
        // A confirm value that differs from the new password gives ERROR_MISMATCH.
        assertEquals(ChangePasswordViewModel.ERROR_MISMATCH, viewModel.validatePasswords(state.copy(confirmPassword = "other")))
    }

    @Test
    fun thePasswordRequirementsComeFromTheShippedData() = runBlocking {
        val viewModel = GlobalContext.get().get<ChangePasswordViewModel>()
        // Skips the loading states and checks the first settled one.
        val requirements = viewModel.getPasswordRequirements(TestLogin.USERNAME, TestLogin.PASSWORD).first { it !is UiState.Loading }
        assertTrue(requirements.toString(), requirements is UiState.Success && requirements.data.message.isNotBlank())
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The semantics nodes of every window, read without waiting for Compose to be idle: under
     * Robolectric a dialog window is not laid out again once its content has changed, so Compose
     * would never report idle while the change password dialog is open. Dialogs come last.
     */
    private fun nodesOnScreen(): List<SemanticsNode> {
        // A Compose root attached to a window yields its nodes level by level. generateSequence
        // starts from the root, each step takes the children of the whole level, and ifEmpty {
        // null } ends the sequence. A root with children a and b, each with one child, gives root,
        // a, b, a1, b1. Child views are then searched the same way.
        fun nodes(view: View): List<SemanticsNode> = (if (view is ViewRootForTest && view.isAttachedToWindow) {
            generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        } else emptyList()) + (if (view is ViewGroup) (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) } else emptyList())
        return windowViews().flatMap(::nodes)
    }

    /**
     * Collects the text of every node; a node without a Text property adds nothing.
     */
    private fun texts() = nodesOnScreen().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Waits in real time, moving the main looper and the Compose clock on, until [done]. */
    private fun waitUntil(done: () -> Boolean) = repeat(150) {
        if (done()) return
        Thread.sleep(50)
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100))
        compose.mainClock.advanceTimeBy(100)
    }

    private fun waitFor(text: String, shown: Boolean = true) {
        // [shown] = false waits for the text to go away; the assert's message lists every text on
        // screen.
        waitUntil { (text in texts()) == shown }
        assertEquals(texts().toString(), shown, text in texts())
    }

    /** The topmost node showing [text] that offers [action]. */
    private fun <T : Function<Boolean>> node(text: String, action: SemanticsPropertyKey<AccessibilityAction<T>>): T {
        waitFor(text)
        // last() throws NoSuchElementException when no node has both the text and the action, and
        // !! throws when the action has no function.
        return nodesOnScreen().last { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } && action in it.config }
            .config[action].action!!
    }

    /**
     * The action's function is invoked at once, which performs the click.
     */
    private fun click(text: String) = node(text, SemanticsActions.OnClick)()

    /**
     * [label] is a string resource id: the field is found by its label text, and the text is typed
     * into it.
     */
    private fun type(label: Int, text: String) = node(app.getString(label), SemanticsActions.SetText)(AnnotatedString(text))

    @Test
    fun realEnvironmentAnExpiredPasswordIsChangedInTheDialogAndTheNewOneLogsIn() {
        TestLogin.onBackendStandIn { real<ChangePasswordDataSource>() }
        // a device without biometrics
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        ActivityScenario.launch(MainActivity::class.java)
        // the clock moves on only as the test waits (see nodesOnScreen)
        compose.mainClock.autoAdvance = false
        click("Account")
        // The OK click after Account comes before the login fields are filled in.
        click("OK")
        type(R.string.sq_username, "renew")
        type(R.string.sq_password, "renew1234")
        click(app.getString(R.string.sq_login))
        // the bank asks for a new password (HTTP 451)
        waitFor(app.getString(R.string.sq_change_password_title))
        type(R.string.sq_password, "renew1234")
        type(R.string.sq_change_password_new, "fresh2025")
        // The confirm value differs from the new one on purpose, so the dialog shows the mismatch
        // message before the corrected retry.
        type(R.string.sq_change_password_confirm, "fresh2026")
        click(app.getString(R.string.sq_confirm))
        waitFor(app.getString(R.string.sq_new_password_mismatch))
        type(R.string.sq_change_password_confirm, "fresh2025")
        click(app.getString(R.string.sq_confirm))
        // the dialog closes and the new password logs in: level 3 card field C4 and the SMS code, then the client
        waitFor(app.getString(R.string.sq_change_password_title), shown = false)
        // The dialog hides as the new password is sent, behind a loader: the bank knows it once its rules answer to it.
        val bank = GlobalContext.get().get<ChangePasswordDataSource>(named("realEnv"))
        // runCatching turns a refusal for the new password into a failed result, so the loop keeps
        // polling until the bank answers for it.
        waitUntil { runCatching { runBlocking { bank.getPasswordRequirements("renew", "fresh2025").first() } }.isSuccess }
        type(R.string.sq_password, "fresh2025")
        click(app.getString(R.string.sq_login))
        waitFor(app.getString(R.string.sq_level3))
        // The last two text fields in node order are taken as the grid card field and the SMS
        // field; destructuring throws if fewer than two are found.
        val (grid, sms) = nodesOnScreen().filter { SemanticsActions.SetText in it.config }.takeLast(2)
        // getValue throws if the grid has no C4 entry.
        grid.config[SemanticsActions.SetText].action!!(AnnotatedString(TestLogin.GRID.getValue("C4")))
        sms.config[SemanticsActions.SetText].action!!(AnnotatedString(TestLogin.OTP))
        // The IME action on the SMS field submits the level 3 form.
        sms.config[SemanticsActions.OnImeAction].action!!()
        click("207845")
        val profile = GlobalContext.get().get<ProfileUseCases>()
        // The profile's login state is polled until true, then asserted, and the stored password
        // must be the new one.
        waitUntil { runBlocking { profile.isLoggedIn().first() } }
        assertTrue(runBlocking { profile.isLoggedIn().first() })
        assertEquals("fresh2025", GlobalContext.get().get<LoginUseCases>().password)
    }

    @Test
    fun realEnvironmentChecksTheOldPasswordAndTheRules() = runBlocking {
        TestLogin.logInAgainstBackend()
        val remote = GlobalContext.get().get<ChangePasswordDataSource>(named("realEnv"))
        // fail() throws an AssertionError, which is not an Exception, so the catch below does not
        // swallow it when the call wrongly succeeds.
        try {
            remote.changePassword(TestLogin.USERNAME, "not-the-password", "newPass2024").first()
            fail("a wrong old password must be refused")
        } catch (expected: Exception) {
            // 401 from the backend
        }
        // A new password that breaks the rules is answered with result false rather than an
        // exception.
        assertFalse(remote.changePassword(TestLogin.USERNAME, TestLogin.PASSWORD, "short").first().result)
        assertTrue(remote.getPasswordRequirements(TestLogin.USERNAME, TestLogin.PASSWORD).first().message.isNotBlank())
    }
}
