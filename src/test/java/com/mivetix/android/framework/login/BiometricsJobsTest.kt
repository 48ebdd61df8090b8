/*
 * Runs biometric login end to end under Robolectric. A shadowed BiometricManager reports an
 * enrolled strong biometric, and the app's BiometricsHelper shows its prompt on a real
 * MainActivity. A custom shadow of the platform BiometricPrompt captures that request so the test
 * can answer it. The answer travels through the captured executor to the helper's callback, whose
 * BiometricResultItem supplies the cipher for logging in through TestLogin and later for
 * restarting a locked session. The shadow's state is static, so the teardown clears it along with
 * TestLogin and Koin.
 */
package com.mivetix.android.framework.login

import android.app.Application
import android.hardware.biometrics.BiometricManager
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.common.session.domain.model.SessionStatusEntity
import com.mivetix.android.framework.common.session.presentation.BiometricsHelper
import com.mivetix.android.framework.common.session.presentation.model.BiometricResultItem
import com.mivetix.android.framework.login.domain.LoginUseCases
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.BiometricsEnrollmentTypeItem
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem
import com.mivetix.android.framework.login.presentation.model.SessionResultItem
import javax.crypto.Cipher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import android.os.CancellationSignal
import java.util.concurrent.Executor
import java.time.Duration

/**
 * The device's biometric prompt (the host's part): records what the app hands to the system prompt
 * and answers as the user's finger would, returning the app's CryptoObject on success as a device
 * does (Robolectric's own shadow returns none).
 */
@Implements(android.hardware.biometrics.BiometricPrompt::class, minSdk = 28)
class AnsweringBiometricPrompt : ShadowBiometricPrompt() {
    @Implementation
    override fun authenticate(
        crypto: android.hardware.biometrics.BiometricPrompt.CryptoObject,
        cancel: CancellationSignal,
        executor: Executor,
        callback: android.hardware.biometrics.BiometricPrompt.AuthenticationCallback,
    ) {
        // Only the latest request is kept: a second authenticate before any answer replaces the
        // first. The cancellation signal is not kept.
        pending = Triple(crypto, executor, callback)
    }

    companion object {
        /**
         * Held in the companion so the test, which has no handle on the shadow instance, can reach
         * it; null means no prompt is waiting.
         */
        private var pending: Triple<android.hardware.biometrics.BiometricPrompt.CryptoObject, Executor,
            android.hardware.biometrics.BiometricPrompt.AuthenticationCallback>? = null

        fun recogniseFinger() {
            // Fails fast when no prompt has been shown yet. Clearing pending before answering
            // means each prompt is answered at most once.
            val (crypto, executor, callback) = checkNotNull(pending) { "no prompt is shown" }
            pending = null
            // AuthenticationResult is built reflectively from the app's own CryptoObject and an
            // int argument of 1, so the success callback hands the app back the crypto object it
            // passed in.
            val result = ReflectionHelpers.callConstructor(
                android.hardware.biometrics.BiometricPrompt.AuthenticationResult::class.java,
                ReflectionHelpers.ClassParameter.from(android.hardware.biometrics.BiometricPrompt.CryptoObject::class.java, crypto),
                ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, 1),
            )
            // The callback runs on the executor the app passed to authenticate, as the platform
            // does, so the helper receives it where it expects.
            executor.execute { callback.onAuthenticationSucceeded(result) }
        }

        fun cancel() {
            val (_, executor, callback) = checkNotNull(pending) { "no prompt is shown" }
            pending = null
            executor.execute {
                // Reported as a user cancellation; cancellingThePromptOpensNoSession expects the
                // helper to turn it into BiometricResultItem.Cancelled.
                callback.onAuthenticationError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
            }
        }
    }
}

/**
 * Biometric login: the device has a strong biometric enrolled; the app's BiometricsHelper shows the
 * androidx.biometric prompt, which the test answers as the user would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringBiometricPrompt::class])
class BiometricsJobsTest {
    private lateinit var activity: MainActivity

    @Before
    fun enrolAFingerprint() {
        val manager = ApplicationProvider.getApplicationContext<Application>().getSystemService(BiometricManager::class.java)
        val shadow = Shadow.extract<ShadowBiometricManager>(manager)
        // Set before MainActivity is built, so the app sees an enrolled strong biometric from its
        // start.
        shadow.setCanAuthenticate(true)
        shadow.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        // setup() takes the activity to resumed, so the helper has a live activity to show the
        // prompt on.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // the enrolled finger is the shadow's static state: later tests start without biometrics
        val manager = ApplicationProvider.getApplicationContext<Application>().getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(false)
        ShadowBiometricManager.reset()
        TestLogin.reset()
        stopKoin()
    }

    /** Shows the prompt through the app's helper and answers it; returns what the helper reported. */
    private fun prompt(answer: () -> Unit): BiometricResultItem {
        // Filled in by the helper's callback once the answer arrives on the main looper; it stays
        // null until then.
        var result: BiometricResultItem? = null
        GlobalContext.get().get<BiometricsHelper>().showBiometricScreen(activity, "Login") { result = it }
        // Five 20 ms idles let the helper's prompt reach authenticate and set pending; answering
        // before that would fail the checkNotNull in the shadow.
        repeat(5) { ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20)) }
        answer()
        val end = System.currentTimeMillis() + 5_000
        // Allows up to 5 seconds for the callback. A result still null after that raises the error
        // below.
        while (result == null && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20))
        }
        return result ?: error("the prompt reported nothing")
    }

    private fun fingerprint(): Cipher =
        (prompt { AnsweringBiometricPrompt.recogniseFinger() } as BiometricResultItem.Success).cipher

    @Test
    fun enrolledBiometricsKeepTheLoginAndUnlockItAfterTheAccountIsLocked() = runBlocking {
        val koin = GlobalContext.get()
        // Checked before any login: ENROLLED follows from the biometric enrolled on the shadow in
        // enrolAFingerprint.
        assertEquals(BiometricsEnrollmentTypeItem.ENROLLED, koin.get<LoginViewModel>().biometricsEnrollmentType)
        // Passing the cipher from a successful prompt makes this a biometric login, which the
        // session reports as OPENED_WITH_BIOMETRICS.
        val viewModel = TestLogin.logIn(biometricsCipher = fingerprint())
        val session = koin.get<SessionUseCases>()
        assertEquals(SessionStatusEntity.OPENED_WITH_BIOMETRICS, session.getSessionStatus().first())

        // LOCK_ACCOUNT keeps the credentials, so the session then asks for biometrics instead of a
        // new login.
        viewModel.logoutUser(LogoutTypeItem.LOCK_ACCOUNT)
        assertTrue(session.needBiometricAuthentication().first())

        // A second prompt yields a new cipher. Starting the session with it clears the biometric
        // requirement, and the stored username and password are still the test login's.
        assertTrue(viewModel.startSession(fingerprint()) is SessionResultItem.Success)
        assertFalse(session.needBiometricAuthentication().first())
        assertEquals(TestLogin.USERNAME, koin.get<LoginUseCases>().username)
        assertEquals(TestLogin.PASSWORD, koin.get<LoginUseCases>().password)
    }

    @Test
    fun cancellingThePromptOpensNoSession() = runBlocking {
        val result = prompt { AnsweringBiometricPrompt.cancel() }
        assertEquals(BiometricResultItem.Cancelled, result)
        // The prompt is cancelled before any login, so the session stays CLOSED.
        assertEquals(SessionStatusEntity.CLOSED, GlobalContext.get().get<SessionUseCases>().getSessionStatus().first())
    }
}
