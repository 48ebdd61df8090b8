/*
 * Runs the cards screens' view models, and the remote data source bound under the "real"
 * qualifier, against a running BackendStandIn, after loading the library for PROD or DOCKER. Each
 * test first calls load, which starts the backend, marks the Robolectric network as online and
 * loads CardsLibrary. The tests take view models from GlobalContext and call their request
 * methods, then use awaitMain to read the view model state until a check accepts it. Several tests
 * then call the remote data source directly to read back what the backend now holds. tearDown
 * stops Koin after each test, so no test reuses another test's instances.
 */
package com.mivetix.cards

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.host.BackendStandIn
import com.mivetix.cards.data.datasource.LocalSecurePreferencesDataSource
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.monthly_limit.MonthlyLimitRequestDto
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.OtpContactType
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.CardsLibrary
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.argument.CardCheckoutArg
import com.mivetix.cards.presentation.model.environment.CardsEnvironment
import com.mivetix.cards.presentation.model.otp.OTPStateItem
import com.mivetix.cards.presentation.ui.screen.activation.card_activation.CardActivationViewModel
import com.mivetix.cards.presentation.ui.screen.checkout.linked_porfolio.LinkedPortfolioViewModel
import com.mivetix.cards.presentation.ui.screen.checkout.summary.SummaryViewModel
import com.mivetix.cards.presentation.ui.screen.main.CardCarouselViewModel
import com.mivetix.cards.presentation.ui.screen.main.tutorial.TutorialViewModel
import com.mivetix.cards.presentation.ui.screen.otp.VerifyOtpViewModel
import com.mivetix.cards.presentation.ui.screen.settings.crypto_payment_settings.CryptoPaymentSettingsViewModel
import com.mivetix.cards.presentation.ui.screen.settings.home.CardSettingsViewModel
import com.mivetix.cards.presentation.ui.screen.top_up.TopUpViewModel
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The cards library in its real environment (CardApi and OtpApi through the library's own Retrofit,
 * the Room cache, the app's preferences) against the backend stand-in: the screens' view models as
 * Koin gives them once the library is loaded for PROD (or DOCKER, which starts a new session), and
 * the real data source under its "real" qualifier.
 */
@RunWith(RobolectricTestRunner::class)
class CardsRealEnvironmentTest {
    companion object {
        /**
         * runBlocking makes the test wait until the library load has finished, so view models can
         * be fetched from Koin as soon as load returns.
         */
        fun load(environment: CardsEnvironment) = runBlocking {
            // Called on every load, so each test can run alone without depending on another test
            // to have started the backend.
            BackendStandIn.ensureRunning()
            // The device is online (Robolectric's default network lacks the internet capability).
            val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
            val online = ShadowNetworkCapabilities.newInstance()
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // The capabilities are attached to the active network, since that is the network the
            // library's connectivity checks see.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
            // Both callbacks do nothing, because the tests read results from view model state and
            // from the data source, not from action events or login exceptions.
            CardsLibrary.load(environment = environment, onActionEvent = {}, onLoginException = {})
        }
    }

    /**
     * A getter rather than a stored value: each read asks the current Koin context, so the test
     * never keeps a data source from a context that stopKoin has already ended.
     */
    private val remote get() = GlobalContext.get().get<RemoteDataSource>(named("real"))

    @After
    fun tearDown() {
        // Ends the Koin context that load left behind, so the next test's load gets new view
        // models and data sources.
        stopKoin()
    }

    @Test
    fun viewCardsFromTheBackendThroughTheLocalDatabase() {
        load(CardsEnvironment.PROD)
        val viewModel = GlobalContext.get().get<CardCarouselViewModel>()
        // The request only starts here, and its result reaches cardsDataUI later; the check also
        // rejects a Success whose list is empty, so the wait goes past any empty result.
        viewModel.getAllCards()
        val cards = awaitMain({ viewModel.cardsDataUI.value }) { it is Resource.Success && it.data!!.isNotEmpty() }.data!!
        // containsAll, not equality, so the list may hold more cards than these six ids.
        assertTrue(cards.map { it.id }.containsAll(listOf(1L, 2L, 3L, 4L, 5L, 6L)))
        // A debit card's amount is its portfolio's buying power on the backend, stored and read back.
        assertEquals(BigDecimal("70.91"), cards.first { it.id == 5L }.availableAmount)
    }

    @Test
    fun topUpValidationErrorsOnTheForm() {
        load(CardsEnvironment.PROD)
        val form = GlobalContext.get().get<TopUpViewModel>()
        // The top-up info of card 1 supplies the debit accounts that portfolioSelected picks from.
        form.getTopUpInfo(1L)
        val topUp = awaitMain({ form.topUp.value }) { it is Resource.Success }.data!!
        // The account is found by its accountName and then chosen by its displayName, the text a
        // user would pick in the list.
        form.portfolioSelected(topUp.debitAccounts.first { it.accountName == "eTrading" }.displayName)
        // A refused request (no amount) is shown on the form, not as a failed request.
        form.updateAmount("0")
        // With an amount of 0, the refusal appears as errorMessage on the form and
        // validateTopUpRequest stays null; the assertion message includes any request error, so a
        // failed wait shows its cause.
        form.validateTopUp(1L)
        assertEquals("request: ${(form.validateTopUpRequest.value as? Resource.Error)?.exception}", "Please check the amount and the account.",
            awaitMain({ form.topUp.value.data!!.errorMessage }) { it != null })
        assertNull(form.validateTopUpRequest.value)
        // More than the account's cash is a failed request.
        form.updateAmount("9000")
        // 9000 is more than the eTrading account's cash, so this request fails with
        // CashInsufficient instead of producing a form message.
        form.validateTopUp(1L)
        val failed = awaitMain({ form.validateTopUpRequest.value }) { it is Resource.Error }
        assertTrue((failed as Resource.Error).exception is CardExceptions.CashInsufficient)
        // Clears the earlier Error first; without this, the next wait would still find that stale
        // Error in the state.
        form.clearValidateTopUpRequestState()
        form.updateAmount("100")
        form.validateTopUp(1L)
        // 100 is within the account's cash, so this validation succeeds.
        assertTrue(awaitMain({ form.validateTopUpRequest.value }) { it is Resource.Success } is Resource.Success)
    }

    @Test
    fun orderAndActivateANewCardOnceTheOtpPassed() {
        // DOCKER starts a new session, so the first order is refused with OTPRequired and the OTP
        // step has to run before the order goes through.
        load(CardsEnvironment.DOCKER)
        val carousel = GlobalContext.get().get<CardCarouselViewModel>()
        carousel.getAllAvailableCardsOffer()
        // first throws if the offers contain no SMART_DEBIT card, which fails the test early.
        val card = awaitMain({ carousel.cardsOfferDataUI.value }) { it is Resource.Success }.data!!.first { it.tag == CardTag.SMART_DEBIT }
        val portfolios = GlobalContext.get().get<LinkedPortfolioViewModel>()
        portfolios.getClientDebitAccount(card.tag)
        // The card is linked to the first debit account offered for its tag.
        val portfolio = awaitMain({ portfolios.debitAccounts.value }) { it is Resource.Success }.data!!.first()

        val summary = GlobalContext.get().get<SummaryViewModel>()
        summary.requestNewCard(CardCheckoutArg(card, portfolio, "4071"))
        val refused = awaitMain({ summary.requestData.value }) { it is Resource.Error }
        assertEquals(CardExceptions.OTPRequired, (refused as Resource.Error).exception)
        val otp = GlobalContext.get().get<VerifyOtpViewModel>()
        // Waits until the OTP has been requested, because a code typed before that point would not
        // be verified.
        awaitMain({ otp.otpState.value }) { it is Resource.Success }
        // 123456 is the code the backend accepts; the last test shows that 654321 is refused.
        otp.onOTPChanged("123456")
        otp.verifyOtp()
        awaitMain({ otp.otpState.value.data }) { it == OTPStateItem.OTPVerified }
        // The same checkout is sent again now that the session has passed the OTP; the Success
        // data is a pair whose first value is the new card's id.
        summary.requestNewCard(CardCheckoutArg(card, portfolio, "4071"))
        val cardId = awaitMain({ summary.requestData.value }) { it is Resource.Success }!!.data!!.first

        // The new card's number ends with its id (the backend stand-in's numbering), expiry 12/29.
        val activation = GlobalContext.get().get<CardActivationViewModel>()
        // 0000 does not match the new card's last digits, so activation fails with
        // ActivationFailedNeedToRetry, and its message is compared as the text 2.
        activation.activateCard(cardId, lastDigits = "0000", expiryDate = "1229")
        val wrong = awaitMain({ activation.activateCardRequest.value }) { it is Resource.Error }
        assertEquals("2", ((wrong as Resource.Error).exception as CardExceptions.ActivationFailedNeedToRetry).message)
        // The last four digits are cardId modulo 10000, padded with zeros: card id 42 gives 0042,
        // and card id 12345 gives 2345.
        activation.activateCard(cardId, lastDigits = "%04d".format(cardId % 10000), expiryDate = "1229")
        assertTrue(awaitMain({ activation.activateCardRequest.value }) { it is Resource.Success } is Resource.Success)
        // The card's status is read from the backend directly, to confirm it is OPEN there and not
        // only in the view model's state.
        assertEquals("OPEN", runBlocking { remote.getCards().getOrThrow().first { it.id == cardId }.status })
    }

    @Test
    fun cryptoPaymentSettingsAfterTheirTutorial() {
        load(CardsEnvironment.PROD)
        // The card tutorial shows until passed; the passed flags stay in the app's preferences.
        val tutorials = GlobalContext.get().get<TutorialViewModel>()
        tutorials.loadAvailableTutorials()
        // The card tutorial event must be raised on load before it is marked as passed.
        assertTrue(awaitMain({ tutorials.showCardTutorialEvent.value }) { it != null } != null)
        tutorials.onCardTutorialPassed()

        val settings = GlobalContext.get().get<CryptoPaymentSettingsViewModel>()
        settings.fetchPaymentSettingsInfo("5")
        // Read without waiting: while the crypto payment tutorial has not been passed, fetching
        // the settings is expected to raise showTutorialEvent straight away.
        assertTrue(settings.showTutorialEvent.value != null)
        tutorials.onCryptoPaymentSettingsTutorialPassed()
        // Fetched again once the tutorial is passed, this time to load the current payment method
        // and the list of methods.
        settings.fetchPaymentSettingsInfo("5")
        val current = awaitMain({ settings.paymentMethodInfo.value }) { it is Resource.Success }.data!!.current!!.currency
        val methods = awaitMain({ settings.paymentMethods.value }) { it is Resource.Success }.data!!
        assertEquals(listOf("CASH", "ETH", "XBT", "XRP"), methods.map { it.currency })
        // Any method other than the current one, so that the update is a real change.
        val other = methods.first { it.currency != current }
        settings.updatePaymentMethod("5", other)
        // successEvent marks the end of the update; only after it is paymentMethodInfo checked for
        // the new currency.
        awaitMain({ settings.successEvent.value }) { it != null }
        assertEquals(other.currency, settings.paymentMethodInfo.value.data!!.current!!.currency)
    }

    @Test
    fun switchingTheAtmChannelOfACard() {
        load(CardsEnvironment.PROD)
        val settings = GlobalContext.get().get<CardSettingsViewModel>()
        settings.getCardRestrictions(1L)
        // The starting state is read rather than assumed, so the test works from either state.
        val before = awaitMain({ settings.restrictionsDataUI.value }) { it is Resource.Success }.data!!.isATMEnabled
        // Two switches: the first flips the state and the second restores it. With before true,
        // round 0 expects false and round 1 expects true.
        repeat(2) { round ->
            settings.onAtmSwitched(1L)
            val expected = if (round == 0) !before else before
            // isATMLoading must also be false, so a state that still shows the switch in progress
            // is not accepted.
            val item = awaitMain({ settings.restrictionsDataUI.value.data }) { it != null && !it.isATMLoading && it.isATMEnabled == expected }
            assertEquals(expected, item!!.isATMEnabled)
        }
    }

    @Test
    fun lockAndUnlockKeepTheCardStateOnTheBackend() = runBlocking {
        load(CardsEnvironment.PROD)
        // A local function, so each check reads card 2 from the backend again; it nests
        // runBlocking inside the test's own runBlocking.
        fun status() = runBlocking { remote.getCards().getOrThrow().first { it.id == 2L }.status }
        // A stand-in still running from an interrupted run may hold the card locked.
        if (status() == "LOCK_BY_CLIENT") remote.unlockCard(2L)
        assertEquals("OPEN", status())
        // lockCard returns a Result; isSuccess here means the call succeeded, and status then
        // confirms the new state on the backend.
        assertTrue(remote.lockCard(2L).isSuccess)
        assertEquals("LOCK_BY_CLIENT", status())
        // A locked card cannot be locked again: the backend's state error reaches the app as such.
        assertTrue(remote.lockCard(2L).exceptionOrNull() is CardExceptions.IllegalCardStatus)
        // Unlocking leaves card 2 OPEN, the state the next run expects to find.
        assertTrue(remote.unlockCard(2L).isSuccess)
        assertEquals("OPEN", status())
    }

    @Test
    fun theOtpOpensTheSessionForTheMonthlyLimitAndThePin() = runBlocking {
        // DOCKER starts a new session id on every switch, so the session has not passed an OTP yet.
        load(CardsEnvironment.DOCKER)
        // The session id is read from the secure preferences under the "real" qualifier and passed
        // to every call that needs an OTP.
        val session = GlobalContext.get().get<LocalSecurePreferencesDataSource>(named("real")).sessionId
        assertTrue(session.isNotEmpty())
        // Without a passed OTP, the monthly-limit update returns OTPRequired as its exception
        // rather than throwing.
        assertEquals(CardExceptions.OTPRequired, remote.updateMonthlyLimit(session, 5L, MonthlyLimitRequestDto("3000")).exceptionOrNull())

        val otp = GlobalContext.get().get<VerifyOtpViewModel>()
        // The OTP state must reach Success before a code is typed; its contact type shows the code
        // was sent by SMS.
        val asked = awaitMain({ otp.otpState.value }) { it is Resource.Success }
        assertEquals(OtpContactType.SMS, asked.data!!.otpContactType)
        otp.onOTPChanged("654321")
        otp.verifyOtp()
        // 654321 is refused, and the error event carries the invalid-code string id in its value.
        assertEquals(R.string.cards_otp_input_error_invalid, awaitMain({ otp.errorEvent.value }) { it != null }!!.value)
        otp.onOTPChanged("123456")
        otp.verifyOtp()
        assertEquals(OTPStateItem.OTPVerified, awaitMain({ otp.otpState.value.data }) { it == OTPStateItem.OTPVerified })

        // After verification, the same update succeeds and card 5's limit reads back as 3000.
        assertTrue(remote.updateMonthlyLimit(session, 5L, MonthlyLimitRequestDto("3000")).isSuccess)
        assertEquals(3000, remote.getCards().getOrThrow().first { it.id == 5L }.limit)
        // Above the card's maximum (10000) the backend refuses with a message the screen shows.
        val refused = remote.updateMonthlyLimit(session, 5L, MonthlyLimitRequestDto("10001")).exceptionOrNull()
        assertTrue(refused is CardExceptions.RequestActionFailed && refused.message!!.contains("10000"))

        // The PIN travels masked (the backend's mask, its F cells filled with the digits in order).
        assertEquals(CardExceptions.WeakPinCode, remote.updateCardPinCode(session, 5L, "1234", ApiVersion.V2).exceptionOrNull())
        assertTrue(remote.updateCardPinCode(session, 5L, "4071", ApiVersion.V2).isSuccess)
    }
}
