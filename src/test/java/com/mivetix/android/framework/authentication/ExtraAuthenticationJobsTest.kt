/*
 * Drives the step-up flow of the auth library that the application registers in Koin. A protected
 * call runs on Dispatchers.IO in GlobalScope through handleExtraAuthRequestFlow, and its first
 * attempt fails with ExtraAuthenticationRequestedException. The library then asks the application
 * to start ExtraAuthenticationActivity. The test builds that activity from the recorded intent and
 * feeds codes through the ui objects exposed by extraAuthState. Finally it awaits the call's
 * Deferred for the approved action id. The order matters: library() must have returned before the
 * call is made, and the screen must be open before any challenge state is awaited.
 */
package com.mivetix.android.framework.authentication

import android.app.Application
import android.content.Intent
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.framework.authentication.extraAuth.presentation.ExtraAuthenticationActivity
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import com.mivetix.sqm_android_auth.main.helper.handleExtraAuthRequestFlow
import extraAuth.ExtraAuthUseCases
import extraAuth.model.ExtraAuthState
import extraAuth.model.exception.ExtraAuthenticationRequestedException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Extra authentication of a protected action: the auth library that MivetixApplication sets up
 * opens ExtraAuthenticationActivity, whose screen asks for the code (fake environment data).
 */
@RunWith(RobolectricTestRunner::class)
class ExtraAuthenticationJobsTest {
    /**
     * Kept so tearDown can close the activity; it stays null in tests that open no screen.
     */
    private var screen: ActivityController<ExtraAuthenticationActivity>? = null

    /**
     * A post that an earlier test left for Compose's process-wide AndroidUiDispatcher.Main is dropped
     * by Robolectric's looper reset, leaving it marked as scheduled so nothing runs on it again (the
     * screen's LaunchedEffect never starts). Run that dispatch once: idle, as in a fresh process.
     */
    @Before
    fun runComposeDispatcher() {
        // The ContinuationInterceptor element of AndroidUiDispatcher.Main is the dispatcher
        // itself, which is what the cast expects.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Reads the private dispatchCallback field by reflection; getDeclaredField throws
        // NoSuchFieldException if Compose has no field of that name.
        val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(main)
        (callback as Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    @After
    fun tearDown() {
        // The safe calls skip the teardown when no screen was opened; otherwise it is moved
        // through pause, stop and destroy in lifecycle order.
        screen?.pause()?.stop()?.destroy()
        TestLogin.reset()
        stopKoin()
    }

    /** The library, once the application's asynchronous init has registered it in Koin. */
    private fun library(): AuthenticationLibrary {
        // Polls Koin every 20 ms for up to 10 s; check throws IllegalStateException with the
        // message once the deadline has passed.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            GlobalContext.get().getOrNull<AuthenticationLibrary>()?.let { return it }
            check(System.currentTimeMillis() < end) { "the auth library was never registered" }
            Thread.sleep(20)
        }
    }

    /** A protected call: refused with the step-up request for [actionIds], then done with the approved id. */
    private fun protectedCall(library: AuthenticationLibrary, actionIds: List<String>): Deferred<Result<String>?> =
        GlobalScope.async(Dispatchers.IO) {
            // The block is called with null first and refuses with a request for [actionIds]. Once
            // called with an approved id it succeeds with that id, so the Deferred's result tells
            // which action the library approved.
            handleExtraAuthRequestFlow(library) { approvedActionId ->
                if (approvedActionId == null) flowOf(Result.failure(ExtraAuthenticationRequestedException(actionIds)))
                else flowOf(Result.success(approvedActionId))
            }.first()
        }

    /** Opens the screen the library asked the application to start. */
    private fun openRequestedScreen(): ExtraAuthenticationActivity {
        val application = ApplicationProvider.getApplicationContext<Application>()
        var intent: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        // nextStartedActivity takes the next recorded start from the queue, so each intent is read
        // only once; the deadline is checked before every read.
        while (intent == null) {
            check(System.currentTimeMillis() < end) { "no activity was started" }
            intent = shadowOf(application).nextStartedActivity
            Thread.sleep(10)
        }
        // The intent must name ExtraAuthenticationActivity, which is the screen the library is
        // expected to ask for.
        assertEquals(ExtraAuthenticationActivity::class.java.name, intent.component?.className)
        // setup() runs the activity through create, start and resume; the controller is stored for
        // tearDown.
        screen = Robolectric.buildActivity(ExtraAuthenticationActivity::class.java, intent).setup()
        return screen!!.get()
    }

    private fun awaitState(state: StateFlow<ExtraAuthState>, done: (ExtraAuthState) -> Boolean) =
        TestLogin.awaitState(state, done = done)

    @Test
    fun aProtectedActionIsApprovedWithTheGridCardCodeAfterAWrongOne() {
        val library = library()
        val call = protectedCall(library, listOf("transfer-l3-5521"))
        openRequestedScreen()

        // onSubmit is taken from the current state value, not from `state`, since the value read
        // before onInput may no longer be the current one.
        var state = awaitState(library.extraAuthState) { it is ExtraAuthState.Level3Challenge }
        (state as ExtraAuthState.Level3Challenge).ui.onInput("0000")
        (library.extraAuthState.value as ExtraAuthState.Level3Challenge).ui.onSubmit()
        // The wrong code "0000" leads to a Level3Challenge flagged with a validation error, which
        // also shows which card field is asked for.
        state = awaitState(library.extraAuthState) { it is ExtraAuthState.Level3Challenge && it.ui.isValidationError }
        assertEquals("C4", (state as ExtraAuthState.Level3Challenge).ui.requestedCode)
        assertEquals("Card no. 2", state.ui.cardInfo)

        state.ui.onInput("4711")
        (library.extraAuthState.value as ExtraAuthState.Level3Challenge).ui.onSubmit()
        awaitState(library.extraAuthState) { it is ExtraAuthState.Finish }
        // The call's result is the action id the library approved after the right code.
        assertEquals(Result.success("transfer-l3-5521"), runBlocking { call.await() })
        // the screen closes itself on Finish
        val end = System.currentTimeMillis() + 5_000
        // The main looper is idled in 20 ms steps for up to 5 s until the activity reports
        // isFinishing.
        while (!screen!!.get().isFinishing && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20))
        }
        assertTrue(screen!!.get().isFinishing)
    }

    @Test
    fun severalActionsAreApprovedInTurnBySmsCodeAndOnTheMobileLevel3Device() {
        val library = library()
        val call = protectedCall(library, listOf("payment-sms-1", "payment-ml3-2"))
        openRequestedScreen()

        val otp = awaitState(library.extraAuthState) { it is ExtraAuthState.OtpChallenge } as ExtraAuthState.OtpChallenge
        // The OTP answers the first action's SMS challenge; the second action then moves on to the
        // mobile level 3 wait.
        otp.ui.onInput(TestLogin.OTP)
        (library.extraAuthState.value as ExtraAuthState.OtpChallenge).ui.onSubmit()
        // the second action waits for the other device, which the fake confirms when polled
        awaitState(library.extraAuthState) { it is ExtraAuthState.MobileLevel3WaitingChallenge }
        // A longer timeout than the other waits, as the Finish state only comes after the fake has
        // been polled.
        TestLogin.awaitState(library.extraAuthState, timeoutMs = 15_000) { it is ExtraAuthState.Finish }
        // With two actions, the call's result is the id of the last one approved.
        assertEquals(Result.success("payment-ml3-2"), runBlocking { call.await() })
    }

    @Test
    fun dismissingTheScreenRefusesTheAction() {
        val library = library()
        val call = protectedCall(library, listOf("transfer-l3-7"))
        openRequestedScreen()
        val l3 = awaitState(library.extraAuthState) { it is ExtraAuthState.Level3Challenge } as ExtraAuthState.Level3Challenge
        // Dismissing the challenge ends the run without approval, so the call resolves to a
        // failure.
        l3.ui.onDismiss()
        assertTrue(runBlocking { call.await() }!!.isFailure)
    }

    @Test
    fun aRunNotEndedYetHasNoResultToRead() {
        // Called only for its wait: the use cases are read once the asynchronous init has
        // registered the library.
        library()
        // A no-op launcher keeps the request from starting any activity, so the run never ends.
        val useCases = GlobalContext.get().get<ExtraAuthUseCases>().apply { onLaunchExtraAuthentication = { } }
        // value?.getOrNull() is null both when no result has been set and when the result is a
        // failure.
        assertNull(runBlocking { useCases.processExtraAuthenticationRequests(listOf("transfer-l3-7")) }.value?.getOrNull())
    }
}
