/*
 * Checks the onboarding rules and error paths against the fake environment, using the Koin graph
 * that initializeLibrary builds before each test. Each test takes a view model or use case from
 * Koin's global context and drives it through its intent methods. It then runs the main looper
 * with settle or idle until the expected state, error or event appears. PinnedFakeFailures is
 * installed as a Robolectric shadow over the utils package and replaces the fake sources' failure
 * draw. Because setUp resets its flag, only the tests that set it see failures.
 */
package com.mivetix.onboarding

import com.mivetix.onboarding.OnboardingTestSupport.lastEvent
import com.mivetix.onboarding.OnboardingTestSupport.settle
import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.domain.exception.OtpRequiredException
import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.domain.usecase.otp.VerifyOtpUseCase
import com.mivetix.onboarding.presentation.OnboardingEnvironment
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractRoute
import com.mivetix.onboarding.presentation.ui.screen.contract.disclaimer.ContractDisclaimerViewModel
import com.mivetix.onboarding.presentation.ui.screen.contract.list.ContractListViewModel
import com.mivetix.onboarding.presentation.ui.screen.otp.OtpRoute
import com.mivetix.onboarding.presentation.ui.screen.otp.input.OtpInputViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.page.SignUpPageViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.password.PasswordViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The rules and error paths the onboarding jobs rest on, in the fake environment. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PinnedFakeFailures::class], instrumentedPackages = [UTILS_PACKAGE])
class OnboardingRulesTest {
    /**
     * A getter, so every access reads the context started by the current test's setUp rather than
     * one kept from before stopKoin.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // The flag lives in a companion object and outlives each test instance, so it must be
        // cleared before the library starts its fake sources.
        PinnedFakeFailures.failing = false
        OnboardingTestSupport.initializeLibrary(OnboardingEnvironment.FAKE)
    }

    @After
    fun tearDown() {
        // Clears the global Koin context so that the next test's initializeLibrary builds its
        // graph anew.
        stopKoin()
    }

    @Test
    fun signUpPageStaysWhileRequiredFieldsAreMissingOrANameIsNotLatin1() {
        val page = koin.get<SignUpPageViewModel>()
        // The page definitions load asynchronously, and updateValue needs them to be present.
        settle { page.data?.pages != null }
        // With shouldDebounce false, each value is applied at once instead of after a delay.
        page.updateValue("firstName", "Anna", shouldDebounce = false)
        page.updateValue("lastName", "Muster€", shouldDebounce = false)
        page.intentChangePage(1)
        // The salutation, birth date and nationality are never set, and the last name holds a
        // character outside Latin-1. The first name passes, so it has no error key.
        assertEquals(setOf("salutation", "lastName", "birthDate", "nationality"), page.data!!.localErrors.keys)
        // Runs any delayed work that could still move the pager, so the pointer check below sees
        // the final state.
        idle()
        assertEquals(0, page.data!!.pagePointer)
    }

    @Test
    fun aPasswordWithoutAnUppercaseLetterIsNotSubmitted() {
        val password = koin.get<PasswordViewModel>()
        // The password has lowercase letters, digits and a symbol, but no uppercase letter.
        password.onPasswordUpdated("secret#2024pass")
        password.onConfirmPasswordUpdated("secret#2024pass")
        assertFalse(password.data!!.isPasswordValidated)
        password.gotoNext()
        idle()
        // No route was sent, so gotoNext did not advance.
        assertNull(password.lastEvent())
    }

    @Test
    fun aWrongOtpCodeShowsTheInvalidErrorAndCountsTheAttempt() {
        val otp = requestedOtp()
        otp.intentSetOtpCode("123456")
        settle { otp.otpCode.value == "123456" }
        otp.intentVerifyOtpCode()
        settle { otp.liveError.value != null }
        // A rejected code clears the entered code, so the user starts over.
        assertNull(otp.otpCode.value)
        // The wrong attempt is counted on the stored request.
        assertEquals(1, otp.data!!.otpRequest!!.attemptsRequested)
        assertNull(otp.lastEvent())
    }

    @Test
    fun tooManyOtpAttemptsBlockTheOtp() {
        val otp = requestedOtp()
        otp.intentSetOtpCode("999999")
        settle { otp.otpCode.value == "999999" }
        otp.intentVerifyOtpCode()
        // The fake answers this code as too many attempts, which leads to the blocked route
        // instead of an error.
        settle { otp.lastEvent() == OtpRoute.InputRoute.GotoBlocked }
    }

    @Test
    fun anOtpCannotBeVerifiedBeforeOneIsRequested() = runBlocking {
        try {
            koin.get<VerifyOtpUseCase>()("000000")
            // Reached only if the use case returned, meaning no code was requested yet it still
            // verified.
            fail("verified without a requested code")
        } catch (e: OtpRequiredException) {
            // the user is sent to request a code first
        }
    }

    @Test
    fun signingAContractStillInProgressSubmitsItsClarificationAndShowsInProgress() {
        // parametersOf hands the clarification text to the view model's Koin definition.
        val disclaimer = koin.get<ContractDisclaimerViewModel> { parametersOf("Post clarification") }
        disclaimer.intentSignContract(1)
        // Waits for either outcome, so a failure shows up as a wrong assertion instead of a
        // timeout.
        settle { disclaimer.lastEvent() != null || disclaimer.liveError.value != null }
        assertEquals(ContractRoute.DisclaimerRoute.GotoInProgress, disclaimer.lastEvent())
    }

    @Test
    fun aFailedCallShowsARetryErrorAndTheRetryLoadsTheContracts() {
        // Every randomFailure now throws, so the list's first load fails.
        PinnedFakeFailures.failing = true
        val list = koin.get<ContractListViewModel>()
        settle { list.liveError.value != null }
        assertTrue(list.liveError.value is ErrorItem.Retry)
        PinnedFakeFailures.failing = false
        // The flag is cleared first, so this reload succeeds.
        list.onRetry()
        settle { list.data?.contracts?.isNotEmpty() == true }
        assertNull(list.liveError.value)
    }

    @Test
    fun theFakeIntegrityCheckAnswersATokenUnlessItsDrawFails() {
        // The "fake" qualifier selects the fake integrity source from the graph.
        val integrity = koin.get<IntegrityRemoteDataSourceInterface>(named("fake"))
        var token: String? = null
        var error: Throwable? = null
        // Both callbacks run before the call returns, since the token is checked right after
        // without waiting.
        integrity.requestIntegrityToken("challenge", { token = it }, { error = it })
        assertEquals("1r2r4t34", token)
        assertNull(error)
        PinnedFakeFailures.failing = true
        token = null
        integrity.requestIntegrityToken("challenge", { token = it }, { error = it })
        // A failed draw calls only the error callback.
        assertNull(token)
        assertTrue(error != null)
    }

    /**
     * Requests an SMS code and waits until the request is stored, which both OTP tests need before
     * they can verify.
     */
    private fun requestedOtp(): OtpInputViewModel {
        val otp = koin.get<OtpInputViewModel>()
        otp.intentRequestOtp(OtpContactTypeEntity.SMS)
        settle { otp.data?.otpRequest != null }
        return otp
    }

    /**
     * Twenty steps of 100 ms advance the main looper's clock by 2 s, running any tasks that fall
     * due.
     */
    private fun idle() = repeat(20) { ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100)) }
}
