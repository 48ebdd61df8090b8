/*
 * Tests the cards library's view models and use cases directly, without screens, in its fake
 * environment. Each test loads the library and starts Koin, resolves its objects from the global
 * context, and stops Koin afterwards. Most tests trigger a request on a view model, poll its state
 * flow with awaitMain until the result is no longer loading, then check the values the fakes
 * return. The paging tests feed a view model's transaction flow into an AsyncPagingDataDiffer and
 * read its snapshot. awaitMain is defined here and is also used by CardsActivityTest.
 */
package com.mivetix.cards

import androidx.lifecycle.viewModelScope
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardOrderState
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.OtpContactType
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.model.provisioning_profile.GoogleCardToken
import com.mivetix.cards.domain.usecase.crypto_payment_method.GetCryptoPaymentMethodInfoUseCase
import com.mivetix.cards.domain.usecase.crypto_payment_method.GetCryptoPaymentMethodsUseCase
import com.mivetix.cards.domain.usecase.crypto_payment_method.UpdateCryptoPaymentMethodUseCase
import com.mivetix.cards.presentation.CardsLibrary
import com.mivetix.cards.presentation.model.argument.CardCheckoutArg
import com.mivetix.cards.presentation.model.card_replacement.CardReplacementReasonItem
import com.mivetix.cards.presentation.model.environment.CardsEnvironment
import com.mivetix.cards.presentation.model.otp.OTPStateItem
import com.mivetix.cards.presentation.model.top_up.summary.TopUpSummaryItem
import com.mivetix.cards.presentation.model.transaction.TransactionItem
import com.mivetix.cards.presentation.ui.component.pincode.PinCodeViewModel
import com.mivetix.cards.presentation.ui.screen.activation.card_activation.CardActivationViewModel
import com.mivetix.cards.presentation.ui.screen.checkout.linked_porfolio.LinkedPortfolioViewModel
import com.mivetix.cards.presentation.ui.screen.checkout.summary.SummaryViewModel
import com.mivetix.cards.presentation.ui.screen.compare.CardCompareViewModel
import com.mivetix.cards.presentation.ui.screen.contact_us.ContactUsViewModel
import com.mivetix.cards.presentation.ui.screen.main.CardCarouselViewModel
import com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card.OpenCardViewModel
import com.mivetix.cards.presentation.ui.screen.main.transaction.list.CardTransactionListViewModel
import com.mivetix.cards.presentation.ui.screen.otp.VerifyOtpViewModel
import com.mivetix.cards.presentation.ui.screen.provisioning_profile.ProvisioningProfileViewModel
import com.mivetix.cards.presentation.ui.screen.settings.card_replacement.summary.CardReplacementSummaryViewModel
import com.mivetix.cards.presentation.ui.screen.settings.change_pincode.UpdatePinCodeViewModel
import com.mivetix.cards.presentation.ui.screen.settings.crypto_payment_settings.CryptoPaymentSettingsViewModel
import com.mivetix.cards.presentation.ui.screen.settings.home.CardSettingsViewModel
import com.mivetix.cards.presentation.ui.screen.settings.monthly_limit.UpdateMonthlyLimitViewModel
import com.mivetix.cards.presentation.ui.screen.top_up.TopUpViewModel
import com.mivetix.cards.presentation.ui.screen.top_up.summary.TopUpSummaryViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The cards library's jobs in the fake environment, loaded as the Account tab's CardsTab loads it. */
@RunWith(RobolectricTestRunner::class)
class CardsJobsTest {
    /**
     * Resolves T from whichever Koin context the load in load() started.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Before
    fun load() = runBlocking {
        CardsLibrary.load(environment = CardsEnvironment.FAKE, onActionEvent = {}, onLoginException = {})
    }

    @After
    fun tearDown() {
        // Stopping Koin releases the global context, so the next test's load can start its own.
        stopKoin()
    }

    @Test
    fun viewCardsInTheCarousel() {
        val viewModel = koin<CardCarouselViewModel>()
        viewModel.getAllCards()
        val state = awaitMain({ viewModel.cardsDataUI.value }) { it is Resource.Success }
        assertTrue(state is Resource.Success)
        // The ids are sorted, so only the set of cards is compared, not their order. The fake
        // lists id 6 twice and no card with id 7.
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L, 6L, 6L, 8L), state.data!!.map { it.id }.sorted())
    }

    @Test
    fun orderANewCardThroughPortfolioPinAndSummary() {
        val carousel = koin<CardCarouselViewModel>()
        carousel.getAllAvailableCardsOffer()
        val offers = awaitMain({ carousel.cardsOfferDataUI.value }) { it is Resource.Success }.data!!
        // first throws if the fake offers no SMART_DEBIT card.
        val card = offers.first { it.tag == CardTag.SMART_DEBIT }

        val portfolios = koin<LinkedPortfolioViewModel>()
        portfolios.getClientDebitAccount(card.tag)
        val accounts = awaitMain({ portfolios.debitAccounts.value }) { it is Resource.Success }.data!!
        assertEquals(listOf("1833771", "2337714"), accounts.map { it.portfolioId })

        val pin = koin<PinCodeViewModel>()
        pin.getInvalidPinCodeList()
        val invalid = awaitMain({ pin.pinCodeInfo.value }) { it is Resource.Success }!!.data!!
        // 4071 must be accepted here, because the order below and the UI test both use it as the
        // PIN.
        assertTrue("1234" in invalid && "4071" !in invalid)

        val summary = koin<SummaryViewModel>()
        summary.getDeliveryInfoClient(card.tag)
        val delivery = awaitMain({ summary.deliveryData.value }) { it is Resource.Success }!!.data!!
        assertEquals("Gland", delivery.personContactInfo.address.city)
        summary.requestNewCard(CardCheckoutArg(card, accounts.first(), "4071"))
        val result = awaitMain({ summary.requestData.value }) { it is Resource.Success }
        // The Success data is a pair; the fake answers 123456 and false.
        assertEquals(123456L to false, result!!.data)
    }

    @Test
    fun activateACard() {
        val viewModel = koin<CardActivationViewModel>()
        viewModel.activateCard(cardId = 6L, lastDigits = "1245", expiryDate = "1229")
        val state = awaitMain({ viewModel.activateCardRequest.value }) { it is Resource.Success }
        assertTrue(state is Resource.Success)
    }

    @Test
    fun changeThePin() {
        val viewModel = koin<UpdatePinCodeViewModel>()
        viewModel.updatePinCode(cardId = 5L, newPinCode = "4071")
        // The test waits for any state that is not Loading and then asserts Success, so an error
        // fails the assertion instead of timing out.
        val state = awaitMain({ viewModel.updatePinCodeRequest.value }) { it !is Resource.Loading }
        assertTrue(state is Resource.Success)
    }

    @Test
    fun lockAndUnlockACard() {
        val settings = koin<CardSettingsViewModel>()
        settings.lockCard(1L)
        assertTrue(awaitMain({ settings.lockCardDataUI.value }) { it !is Resource.Loading } is Resource.Success)
        val openCard = koin<OpenCardViewModel>()
        // Unlocking goes through the open-card view model, for card 6, not the card that was just
        // locked.
        openCard.unLockCard(6L)
        assertTrue(awaitMain({ openCard.cardUnLockedDataUI.value }) { it !is Resource.Loading } is Resource.Success)
    }

    @Test
    fun setTheMonthlyLimit() {
        val viewModel = koin<UpdateMonthlyLimitViewModel>()
        viewModel.updateMonthlyLimit(cardId = 5L, portfolioId = "1245", limit = "3000", apiVersion = ApiVersion.V2)
        val state = awaitMain({ viewModel.updateMonthlyLimitRequest.value }) { it !is Resource.Loading }
        assertTrue(state is Resource.Success)
    }

    @Test
    fun topUpFromAPortfolio() {
        val form = koin<TopUpViewModel>()
        form.getTopUpInfo(2L)
        val topUp = awaitMain({ form.topUp.value }) { it is Resource.Success }.data!!
        assertEquals(3, topUp.debitAccounts.size)
        // The portfolio is chosen by its display name, as the form's picker passes it.
        form.portfolioSelected(topUp.debitAccounts.first().displayName)
        form.updateAmount("250")
        form.validateTopUp(2L)
        assertTrue(awaitMain({ form.validateTopUpRequest.value }) { it is Resource.Success } is Resource.Success)

        // The filled form's state supplies the currency, amount, account and fee link that the
        // summary needs.
        val filled = form.topUp.value.data!!
        val summary = koin<TopUpSummaryViewModel>()
        summary.getExchangeRate(
            TopUpSummaryItem(filled.availableCurrency, filled.enteredAmount, filled.selectedDebitAccount, filled.feeScheduleUrl)
        )
        summary.confirmTopUp(2L)
        assertTrue(awaitMain({ summary.confirmTopUpRequest.value }) { it is Resource.Success } is Resource.Success)
    }

    @Test
    fun cryptoPaymentSettings() = runBlocking {
        val info = koin<GetCryptoPaymentMethodInfoUseCase>().execute("2").getOrThrow()
        assertEquals("CASH", info.cryptoPaymentMethod.currency)
        val methods = koin<GetCryptoPaymentMethodsUseCase>().execute("2").getOrThrow()
        assertEquals(listOf("CASH", "ETH", "XBT", "XRP"), methods.map { it.currency })
        assertTrue(koin<UpdateCryptoPaymentMethodUseCase>().execute("2", "ETH").isSuccess)
        // "View tutorial" on the settings screen asks for the tutorial again.
        val settings = koin<CryptoPaymentSettingsViewModel>()
        settings.onViewTutorial()
        // No wait is needed, because the event is already set when onViewTutorial returns.
        assertTrue(settings.showTutorialEvent.value != null)
    }

    @Test
    fun replaceACard() {
        val viewModel = koin<CardReplacementSummaryViewModel>()
        viewModel.getDeliveryInfoClient(CardTag.SMART_DEBIT)
        assertTrue(awaitMain({ viewModel.content.value }) { it is Resource.Success } is Resource.Success)
        viewModel.requestCardReplacement("5", CardReplacementReasonItem.Lost)
        // The event wraps its value, and the fake answers 12345.
        assertEquals(12345L, awaitMain({ viewModel.replacementSuccessEvent.value }) { it != null }?.value)
    }

    @Test
    fun cardTransactionsOverview() {
        val viewModel = koin<OpenCardViewModel>()
        viewModel.getTransactionOverview("5")
        val state = awaitMain({ viewModel.transactions.value }) { it is Resource.Success }
        assertTrue(state is Resource.Success)
        assertTrue(state!!.data!!.isNotEmpty())
    }

    /** The transaction list as the screen's list presents it. */
    private fun transactionsDiffer() = AsyncPagingDataDiffer(
        diffCallback = object : DiffUtil.ItemCallback<TransactionItem>() {
            override fun areItemsTheSame(oldItem: TransactionItem, newItem: TransactionItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: TransactionItem, newItem: TransactionItem) = oldItem == newItem
        },
        updateCallback = object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = Unit
            override fun onRemoved(position: Int, count: Int) = Unit
            override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
            override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
        },
    )

    @Test
    fun cardTransactionsList() {
        val viewModel = koin<CardTransactionListViewModel>()
        val differ = transactionsDiffer()
        // submitData suspends for as long as that PagingData is shown, and collectLatest moves on
        // to a newer one, so collection runs in the view model's scope until it is cancelled
        // below.
        val collecting = viewModel.viewModelScope.launch { viewModel.transactionFlow.collectLatest { differ.submitData(it) } }
        viewModel.loadTransactions("5")
        // The day's header comes once the list knows nothing precedes its first row.
        awaitMain({ differ.snapshot().items }) { it.firstOrNull() is TransactionItem.DateSeparator }
        // Cancelling stops collection, so the snapshot no longer changes while the assertions read
        // it.
        collecting.cancel()
        val items = differ.snapshot().items
        assertTrue(items.toString(), items.first() is TransactionItem.DateSeparator)
        assertTrue(items.filterIsInstance<TransactionItem.CardTransaction>().isNotEmpty())
    }

    @Test
    fun refreshingTheCardTransactionsListEndsAfterItsTransactions() {
        val viewModel = koin<CardTransactionListViewModel>()
        val differ = transactionsDiffer()
        val collecting = viewModel.viewModelScope.launch { viewModel.transactionFlow.collectLatest { differ.submitData(it) } }
        viewModel.loadTransactions("5")
        awaitMain({ differ.snapshot().items }) { it.firstOrNull() is TransactionItem.DateSeparator }
        // The listener is added after the first load, so it records only the states from the
        // refresh onward.
        val states = mutableListOf<CombinedLoadStates>()
        differ.addLoadStateListener { states += it }
        // The user refreshes the list, then scrolls through it to its end.
        differ.refresh()
        // Reading every item through getItem triggers loading of the following pages. The loop
        // ends once a refresh has been seen and the latest state has no refresh running and no
        // pages left to append.
        val seen = awaitMain({ (0 until differ.itemCount).forEach(differ::getItem); states.toList() }) { seen ->
            seen.any { it.source.refresh is LoadState.Loading } &&
                seen.last().let { it.source.refresh is LoadState.NotLoading && it.source.append.endOfPaginationReached }
        }
        collecting.cancel()
        assertTrue(seen.last().toString(), seen.last().source.append.endOfPaginationReached)
        val shown = differ.snapshot().items.filterIsInstance<TransactionItem.CardTransaction>()
        // After the refresh and the full scroll, the fake's four transactions are shown.
        assertEquals(4, shown.size)
    }

    @Test
    fun compareCardsAndJoinTheWaitList() {
        val viewModel = koin<CardCompareViewModel>()
        viewModel.handleCardOrderState(CardOrderState.WAIT_LIST)
        // Handling the wait-list state sets the banner flag at once, with no wait.
        assertTrue(viewModel.isJoinWaitListBannerDisplayed.value)
        viewModel.joinToWaitList(CardTag.SMART_DEBIT)
        assertTrue(awaitMain({ viewModel.joinWaitListRequest.value }) { it is Resource.Success } is Resource.Success)
        assertEquals(false, viewModel.isJoinWaitListBannerDisplayed.value)
    }

    @Test
    fun contactShowsTheSupportNumbers() {
        val viewModel = koin<ContactUsViewModel>()
        viewModel.fetchSupportInfo()
        val info = awaitMain({ viewModel.supportInfo.value }) { it is Resource.Success }.data!!
        assertEquals("+41 44 000 00 01", info.switzerlandPhoneNumber)
        assertEquals("+41 44 000 00 02", info.internationalPhoneNumber)
    }

    @Test
    fun walletProvisioning() {
        val openCard = koin<OpenCardViewModel>()
        openCard.getAvailableProvisioningProfileForCard(5L, "1245")
        // The first provider status is expected to be Google for card 5.
        val profiles = awaitMain({ openCard.provisioningProfileInfo.value }) { it is Resource.Success }.data!!
        assertEquals(ProvisioningProfileProvider.GOOGLE, profiles.providersStatuses.first().provider)
        val viewModel = koin<ProvisioningProfileViewModel>()
        viewModel.getProvisioningProfile(5L, ProvisioningProfileProvider.GOOGLE, "1.0")
        // The fake's token for card 5 is a GoogleCardToken with these last digits.
        val token = awaitMain({ viewModel.providerCardToken.value }) { it is Resource.Success }!!.data
        assertEquals("1234", (token as GoogleCardToken).lastDigits)
    }

    @Test
    fun verifyAnOtp() {
        val viewModel = koin<VerifyOtpViewModel>()
        // The first Success is the code being sent; it carries the contact type.
        awaitMain({ viewModel.otpState.value }) { it is Resource.Success }
        assertTrue(viewModel.otpState.value.data!!.otpContactType in listOf(OtpContactType.SMS, OtpContactType.EMAIL))
        viewModel.onOTPChanged("123456")
        viewModel.verifyOtp()
        // After verifyOtp, Success carries OTPVerified.
        val state = awaitMain({ viewModel.otpState.value }) { it is Resource.Success }
        assertEquals(OTPStateItem.OTPVerified, state.data)
    }
}

/**
 * Runs the main looper, its clock moving with the wall clock (delays on the main dispatcher), until
 * [read] passes [done]; the fakes pause up to 1.6 s per call.
 */
internal fun <T> awaitMain(read: () -> T, done: (T) -> Boolean): T {
    // At most 300 rounds, each idling 50 ms of looper time and sleeping 50 ms of wall time, give a
    // limit of about 30 s plus the time spent in read.
    repeat(300) {
        // Advances the main looper's clock by 50 ms and runs the tasks that fall due, which
        // includes delays on the main dispatcher.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        read().let { if (done(it)) return it }
        // The sleep gives background threads real time to post their results to the main looper.
        Thread.sleep(50)
    }
    // On timeout the last value is read once more and returned without failing, so the caller's
    // assertion reports it.
    return read()
}
