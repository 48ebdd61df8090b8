/*
 * Checks the cards screens' input rules and error handling with the library loaded for FAKE, using
 * view models from Koin and, for the PIN cells and the monthly limit screen, Compose UI. The rules
 * run in a fixed order. DrainMainLooper is the outermost rule. The chain then registers
 * ComponentActivity with the package manager before the compose rule starts it as its host. load
 * runs before each test and stopKoin after it, so every test gets new view models. awaitMain and
 * awaitCompose wait for state that the fakes set on other threads.
 */
package com.mivetix.cards

import com.mivetix.android.host.DrainMainLooper
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.CardsLibrary
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.environment.CardsEnvironment
import com.mivetix.cards.presentation.model.monthly_limit.MonthlyLimitInfoItem
import com.mivetix.cards.presentation.ui.component.pincode.PinCodeViewModel
import com.mivetix.cards.presentation.ui.component.pincode.SQPinCodeComponent
import com.mivetix.cards.presentation.ui.screen.activation.card_activation.CardActivationViewModel
import com.mivetix.cards.presentation.ui.screen.otp.VerifyOtpViewModel
import com.mivetix.cards.presentation.ui.screen.settings.change_pincode.UpdatePinCodeViewModel
import com.mivetix.cards.presentation.ui.screen.settings.monthly_limit.UpdateMonthlyLimitScreen
import com.mivetix.cards.presentation.ui.screen.settings.monthly_limit.UpdateMonthlyLimitViewModel
import com.mivetix.cards.presentation.ui.theme.SQTheme
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules and error paths the cards jobs rest on (fake environment). */
@RunWith(RobolectricTestRunner::class)
class CardsRulesTest {
    /**
     * Not annotated as a rule: it runs only through the chain below, after the host activity has
     * been registered.
     */
    val compose = createComposeRule()

    /** The compose rule's host activity, which the app's manifest does not declare. */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<Context>()
                // addActivityIfNotPresent leaves an existing entry untouched, so running this for
                // every test does no harm.
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                // The wrapped statement, which is the compose rule and then the test, runs only
                // after the registration.
                base.evaluate()
            }
        }
    }.around(compose)

    /**
     * Resolves the type from the current global context, so each call after load returns an
     * instance from that test's graph.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()
    /**
     * Formats resource strings with their arguments, so assertions match the text the screens
     * show.
     */
    private fun text(id: Int, vararg args: Any) = ApplicationProvider.getApplicationContext<Context>().getString(id, *args)

    @Before
    fun load() = runBlocking {
        // With FAKE, the codes and failures these tests rely on come from the library's fakes.
        CardsLibrary.load(environment = CardsEnvironment.FAKE, onActionEvent = {}, onLoginException = {})
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun otpInvalidAndExpiredCodesRaiseTheirMessages() {
        val otp = koin<VerifyOtpViewModel>()
        awaitMain({ otp.otpState.value }) { it is Resource.Success }
        // The fake answers 000001 with the invalid-code error and 000002 with the expired-code
        // error.
        otp.onOTPChanged("000001")
        otp.verifyOtp()
        assertEquals(R.string.cards_otp_input_error_invalid, awaitMain({ otp.errorEvent.value }) { it != null }!!.value)
        otp.onOTPChanged("000002")
        otp.verifyOtp()
        // This check reads the string id inside the event, errorEvent.value?.value, and waits
        // until it is set.
        assertEquals(R.string.cards_otp_input_error_expired,
            awaitMain({ otp.errorEvent.value?.value }) { it != null })
        // A seventh digit is refused: the code keeps its six.
        otp.onOTPChanged("123456")
        otp.onOTPChanged("1234567")
        assertEquals("123456", otp.otpState.value.data!!.otp)
    }

    @Test
    fun anEmptyPinIsRefusedBeforeAnyCall() {
        val viewModel = koin<UpdatePinCodeViewModel>()
        // The empty PIN is refused before any call, so the Error is already in the state and no
        // wait is needed.
        viewModel.updatePinCode(cardId = 5L, newPinCode = "")
        assertEquals(CardExceptions.NoValidPinCode, (viewModel.updatePinCodeRequest.value as Resource.Error).exception)
    }

    @Test
    fun aFailedActivationBecomesAnErrorState() {
        val viewModel = koin<CardActivationViewModel>()
        // With the fake, this activation ends with CardActivationAttemptsExceeded rather than a
        // retry error.
        viewModel.activateCard(cardId = 5L, lastDigits = "0000", expiryDate = "0101")
        val state = awaitMain({ viewModel.activateCardRequest.value }) { it is Resource.Error }
        assertEquals(CardExceptions.CardActivationAttemptsExceeded, (state as Resource.Error).exception)
    }

    @Test
    fun aWeakPinIsRefusedByThePinCells() {
        var chosen: String? = null
        val pins = koin<PinCodeViewModel>()
        // The component reports the chosen PIN through its callback; pins is kept so the test can
        // wait on its pinCodeInfo.
        compose.setContent { SQTheme { SQPinCodeComponent(viewModel = pins, callback = { chosen = it }) } }
        // Typing waits until the PIN info has loaded.
        awaitCompose { pins.pinCodeInfo.value is Resource.Success }
        enterPin("1234")
        compose.onNodeWithText(text(R.string.cards_pin_code_screen_error_text)).assertExists()
        // The callback received an empty string rather than null, so it was called, but with no
        // PIN.
        assertEquals("", chosen)
    }

    @Test
    fun theRepeatedPinMustMatchTheFirst() {
        var chosen: String? = null
        // Passing enteredPinCode 4071 starts the component in its repeat step, where the new entry
        // is compared with 4071.
        compose.setContent { SQTheme { SQPinCodeComponent(viewModel = koin(), enteredPinCode = "4071", callback = { chosen = it }) } }
        enterPin("4072")
        compose.onNodeWithText(text(R.string.cards_repeat_pin_code_screen_error_text)).assertExists()
        // Only the fourth cell, index 3, is replaced: 4072 becomes 4071, which matches and reaches
        // the callback.
        compose.onAllNodes(hasSetTextAction())[3].performTextReplacement("1")
        compose.waitForIdle()
        assertEquals("4071", chosen)
    }

    @Test
    fun theMonthlyLimitMustStayWithinTheCardBounds() {
        var modified: String? = null
        val model = koin<UpdateMonthlyLimitViewModel>()
        val item = MonthlyLimitInfoItem(minLimit = 200, maxLimit = 30000, limit = 2500, currency = "CHF", spentAmount = null)
        compose.setContent {
            SQTheme {
                UpdateMonthlyLimitScreen(model = model, cardId = 5L, portfolioId = "1245", apiVersion = ApiVersion.V2, item = item,
                    onModify = { modified = it }, onAppUpdateRequired = {}, onBack = {})
            }
        }
        val field = compose.onNode(hasSetTextAction())
        val button = compose.onNode(hasText(text(R.string.cards_settings_update_monthly_limit_modify_text_button)) and hasClickAction())
        // 30001 is one above maxLimit 30000, so clicking sends no request and the button is
        // disabled.
        field.performTextInput("30001")
        button.performClick()
        compose.waitForIdle()
        assertNull(model.updateMonthlyLimitRequest.value)
        button.assertIsNotEnabled()

        // 30000, the maximum itself, is accepted, and onModify receives it as text.
        field.performTextReplacement("30000")
        button.performClick()
        awaitCompose { modified != null }
        assertEquals("30000", modified)
    }

    /** Lets the fakes' pauses (on other threads) pass while the UI runs, until [done]. */
    private fun awaitCompose(done: () -> Boolean) {
        // Each poll lets Compose go idle and then calls done; the returned Boolean is the value
        // being awaited, and the wait ends once it is true.
        awaitMain({ compose.waitForIdle(); done() }) { it }
    }

    private fun enterPin(pin: String) {
        // Each text field, in order, takes one digit: cell i gets the digit at index i.
        pin.forEachIndexed { i, digit -> compose.onAllNodes(hasSetTextAction())[i].performTextInput(digit.toString()) }
        // Lets the cells' checks run after the last digit, before the test makes its assertions.
        compose.waitForIdle()
    }
}
