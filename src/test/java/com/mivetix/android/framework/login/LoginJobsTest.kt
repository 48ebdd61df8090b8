/*
 * Exercises the login use cases and view model of the app's fake environment through the global
 * Koin context. The cases cover plain login, the grid card and SMS challenge, locking versus
 * logging out, unlinking the device, and expiry of the bank login. The expiry cases first rewind
 * the last bank request time in Preferences. They then trigger the check by resuming the
 * CredentialsStorage lifecycle observer, by building MainActivity, or by passing a bank request
 * through MivetixCallbacks. The teardown resets TestLogin and stops Koin after each case.
 */
package com.mivetix.android.framework.login

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.mivetix.android.framework.login.data.CredentialsStorage
import com.mivetix.android.framework.login.domain.LoginUseCases
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.helper.Preferences
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.login.extension.sha1
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.LoginResponseItem
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem
import com.mivetix.android.framework.login.presentation.model.M2ChallengeItem
import com.mivetix.android.framework.common.ui.model.RequiredGlobalActionItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.config.Urls
import com.mivetix.android.helper.MivetixCallbacks
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The login jobs in the app's environment (fake), through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun logInStoresTheCredentialsAndLogsTheProfileIn() = runBlocking {
        TestLogin.logIn()
        val koin = GlobalContext.get()
        val loginUseCases = koin.get<LoginUseCases>()
        assertEquals(TestLogin.USERNAME, loginUseCases.username)
        assertEquals(TestLogin.PASSWORD, loginUseCases.password)
        assertTrue(koin.get<ProfileUseCases>().isLoggedIn().first())
        // the only trading portfolio of the shipped data is chosen
        assertEquals("207845", koin.get<LoginRepositoryInterface>().getClient().first())
    }

    @Test
    fun answeringTheGridCardAndSmsChallengeLogsInAndKeepsTheDeviceToken() {
        val viewModel = GlobalContext.get().get<LoginViewModel>()
        // The challenge is built by hand, so no first login is needed; its third argument is
        // joined to the card code to form the stored hash checked at the end.
        val challenge = M2ChallengeItem("C4", "2", "9F1C22AB", "Please enter the code of your level 3 card.", "NEW_DEVICE", "l3-51aa", "Enter the code sent by SMS.", true)
        // The dashed, space-padded input is accepted once parsed, while a letter among four
        // characters is refused.
        assertTrue(viewModel.isL3CodeValid(viewModel.parseL3OtpCode("47-11 ")))
        assertFalse(viewModel.isL3CodeValid("47a1"))
        // A blank code is refused when the OTP is required.
        assertFalse(viewModel.isOTPCodeValid(" ", isOtpRequired = true))
        // The card code 4711 and the SMS code 123456 are sent together with the challenge.
        val answer = TestLogin.await(viewModel.attemptLoginWithL3AndOTP(TestLogin.USERNAME, TestLogin.PASSWORD, challenge, "4711", "123456"))
        assertTrue(answer.toString(), (answer as Resource.Success).data is LoginResponseItem.Success)
        // The device token kept is the SHA-1 of the card code followed by the challenge's third
        // value.
        assertEquals(sha1("4711" + "9F1C22AB"), GlobalContext.get().get<LoginRepositoryInterface>().getM2())
    }

    @Test
    fun lockingKeepsTheCredentialsAndLoggingOutClearsThem() = runBlocking {
        val viewModel = TestLogin.logIn()
        val loginUseCases = GlobalContext.get().get<LoginUseCases>()
        val profile = GlobalContext.get().get<ProfileUseCases>()
        // LOCK_ACCOUNT logs the profile out but keeps the stored credentials; FORCED_LOGOUT below
        // removes them and empties the username.
        viewModel.logoutUser(LogoutTypeItem.LOCK_ACCOUNT)
        assertFalse(profile.isLoggedIn().first())
        assertTrue(loginUseCases.hasCredentials().first())
        viewModel.logoutUser(LogoutTypeItem.FORCED_LOGOUT)
        assertFalse(loginUseCases.hasCredentials().first())
        assertEquals("", loginUseCases.username)
    }

    @Test
    fun unlinkingTheDeviceIsAcceptedAndEndsInAFullLogout() = runBlocking {
        val viewModel = TestLogin.logIn()
        // The result of unlinkDevice is read as a StateFlow of UiState<Unit> so that awaitState
        // can wait until it is past Loading.
        val unlink = viewModel.unlinkDevice() as kotlinx.coroutines.flow.StateFlow<com.mivetix.android.framework.common.ui.model.UiState<Unit>>
        val state = TestLogin.awaitState(unlink) { it !is com.mivetix.android.framework.common.ui.model.UiState.Loading }
        assertTrue(state.toString(), state is com.mivetix.android.framework.common.ui.model.UiState.Success)
        // LogoutDialog then logs out with FORCED_LOGOUT
        viewModel.logoutUser(LogoutTypeItem.FORCED_LOGOUT)
        assertFalse(GlobalContext.get().get<LoginUseCases>().hasCredentials().first())
    }

    @Test
    fun returningToTheAppAfterTheBankLoginExpiredLogsOut() = runBlocking {
        TestLogin.logIn()
        // the last bank request was three minutes ago (the login lasts two)
        Preferences.getInstance().saveLastBankRequestTime(System.currentTimeMillis() - 3 * 60 * 1000)
        // back in the foreground: the process lifecycle resumes the storage SQApplication registered
        // (ProcessLifecycleOwner is one per JVM here, so an earlier test's app may hold its state)
        (GlobalContext.get().get<CredentialsStorage>() as DefaultLifecycleObserver).onResume(ProcessLifecycleOwner.get())
        // With a request three minutes old, the resume leaves neither credentials nor a logged-in
        // profile.
        val loginUseCases = GlobalContext.get().get<LoginUseCases>()
        assertFalse(loginUseCases.hasCredentials().first())
        assertFalse(GlobalContext.get().get<ProfileUseCases>().isLoggedIn().first())
    }

    @Test
    fun returningToTheAppWithinTheBankLoginKeepsTheSession() = runBlocking {
        TestLogin.logIn()
        // With the request time set to now, building and starting MainActivity must leave the
        // credentials in place.
        Preferences.getInstance().saveLastBankRequestTime(System.currentTimeMillis())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(GlobalContext.get().get<LoginUseCases>().hasCredentials().first())
    }

    @Test
    fun aBankRequestAfterTheBankLoginExpiredIsHeldAndTheLoginDialogRequested() = runBlocking {
        TestLogin.logIn()
        // The mid is saved through the helper package's Preferences, a different class from the
        // imported one that holds the bank request time.
        com.mivetix.android.helper.Preferences.getInstance().saveMid("4F2A9C1E7B3D")
        Preferences.getInstance().saveLastBankRequestTime(System.currentTimeMillis() - 3 * 60 * 1000)
        val uiState = GlobalContext.get().get<UiStateViewModel>()
        val url = (Urls.getInstance().accountBase + "trade/Mailbox.action").toHttpUrl()
        // A false return means the request is held; the same call sets LOGIN as the required
        // global action on the UiStateViewModel it was given.
        val allowed = MivetixCallbacks(uiState).interceptRequest(Request.Builder().url(url), url.newBuilder())
        assertFalse(allowed)
        assertEquals(RequiredGlobalActionItem.LOGIN, uiState.currentGlobalRequiredAction.value)
    }
}
