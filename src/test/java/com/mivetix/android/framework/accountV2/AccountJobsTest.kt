/*
 * Resolves view models of the Account tab from the application's Koin graph and checks what each
 * one loads. There is no UI. Each test reads a view model's uiState through the await helpers, and
 * some then call an action such as filtering, deleting, validating, booking or confirming and
 * await its Resource. Settings that a screen would make first, such as the orientation mode in
 * UiStateViewModel or a view model's Koin parameters, are supplied before the dependent view model
 * is resolved. Koin is stopped after each test, so every test starts from the graph of a new
 * application.
 */
package com.mivetix.android.framework.accountV2

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.mivetix.android.framework.accountV2.assets.presentation.AssetsViewModel
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetsDataItem
import com.mivetix.android.framework.accountV2.cash.presentation.CashViewModel
import com.mivetix.android.framework.accountV2.cash.presentation.model.CurrencyAccountItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation.CryptocurrenciesBalanceViewModel
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation.model.CryptocurrenciesBalanceItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.CryptocurrenciesOpenOrdersViewModel
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrdersFiltersItem.OrderStatus
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.CurrencyExchangeFormViewModel
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeParametersItem
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeSideItem
import com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation.CurrencyExchangeRateViewModel
import com.mivetix.android.framework.accountV2.documents.presentation.DocumentsViewModel
import com.mivetix.android.framework.accountV2.globalCommunications.presentation.GlobalCommunicationsViewModel
import com.mivetix.android.framework.accountV2.lending.presentation.LendingViewModel
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.LombardLoanDisclaimerViewModel
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerContentDetailItem
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerItem
import com.mivetix.android.framework.accountV2.offerDetails.presentation.OfferDetailsViewModel
import com.mivetix.android.framework.accountV2.offers.presentation.OffersViewModel
import com.mivetix.android.framework.accountV2.orders.presentation.OpenOrdersViewModel
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderListItem
import com.mivetix.android.framework.accountV2.overview.presentation.AccountOverviewViewModel
import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewDataItem
import com.mivetix.android.framework.accountV2.recommendationNumber.presentation.RecommendationNumberViewModel
import com.mivetix.android.framework.accountV2.transactions.presentation.CryptoTransactionsViewModel
import com.mivetix.android.framework.accountV2.transactions.presentation.TransactionDetailsViewModel
import com.mivetix.android.framework.accountV2.transactions.presentation.TransactionsViewModel
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsFiltersItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.common.ui.model.OrientationModeItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Account tab's jobs in the fake environment the app ships with: each resolves what its screen
 * resolves from the app's Koin graph (started by SQApplication) and runs the job on the JSON data.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * A getter, so each test reads the global Koin of its own application rather than one captured
     * earlier.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        // Stops the graph the application started, so the next test's application can start Koin
        // again.
        stopKoin()
    }

    /** What the overview entry does before it shows the pill: sets the orientation mode. */
    private fun enterOverview(mode: OrientationModeItem) =
        koin.get<UiStateViewModel>().updateUiState(orientationMode = mode)

    @Test
    fun overviewShowsTheTotalsAndTheShortcuts() {
        // The mode is set before the overview view model is resolved; with APP_DEFAULT the test
        // expects the Overview variant, and the cast fails with a ClassCastException if History
        // arrives instead.
        enterOverview(OrientationModeItem.APP_DEFAULT)
        val overview = koin.get<AccountOverviewViewModel>().uiState.awaitData() as AccountOverviewDataItem.Overview
        assertEquals("Demo Client", overview.overview.client)
        assertEquals("CH9300762011623852957", overview.overview.iban)
        assertTrue(overview.overview.sections.isNotEmpty())
    }

    @Test
    @Config(qualifiers = "land")
    fun overviewInLandscapeShowsTheHistoryChart() {
        // The land qualifier gives a landscape configuration, and with DEVICE_ORIENTATION the test
        // expects the History variant with at least one line data item.
        enterOverview(OrientationModeItem.DEVICE_ORIENTATION)
        val history = koin.get<AccountOverviewViewModel>().uiState.awaitData() as AccountOverviewDataItem.History
        assertTrue(history.history.lineDataItems.isNotEmpty())
    }

    @Test
    fun cashListsTheCurrencyAccounts() {
        val cash = koin.get<CashViewModel>().uiState.awaitData()
        // Only Entry items are compared and any other kind of item is dropped; the currencies must
        // come in exactly this order.
        val entries = cash.currencyAccounts.filterIsInstance<CurrencyAccountItem.Entry>()
        assertEquals(listOf("CHF", "EUR", "USD"), entries.map { it.currency })
        // single fails unless USD appears exactly once.
        assertTrue(entries.single { it.currency == "USD" }.isNegative)
    }

    @Test
    fun positionsListTheAssets() {
        // Sets the orientation mode directly, without enterOverview, before the assets view model
        // is resolved; the cast requires the AssetsList variant.
        koin.get<UiStateViewModel>().updateUiState(orientationMode = OrientationModeItem.DEVICE_ORIENTATION)
        val assets = koin.get<AssetsViewModel>().uiState.awaitData() as AssetsDataItem.AssetsList
        assertTrue(assets.assets.filterIsInstance<AssetItem.Asset>().isNotEmpty())
    }

    @Test
    fun lendingShowsTheOngoingLoans() {
        val lending = koin.get<LendingViewModel>().uiState.awaitData()
        // The loan symbols must match both in content and in order.
        assertEquals(listOf("AAPL", "NESN"), lending.loans.map { it.symbol })
    }

    @Test
    fun cryptoBalanceShowsTheHoldings() {
        val balance = koin.get<CryptocurrenciesBalanceViewModel>().uiState.awaitData()
        // first throws if no balance has BTC; the amount is compared as its formatted string with
        // eight decimals.
        val btc = balance.filterIsInstance<CryptocurrenciesBalanceItem.Balance>().first { it.cryptoCurrency == "BTC" }
        assertEquals("0.03250000", btc.cryptoAmount)
    }

    @Test
    fun cryptoExchangeListsTheTradableCryptocurrencies() {
        // What the Exchange pill's destination sets before it shows the list
        koin.get<UiStateViewModel>().updateUiState(false, true, false, orientationMode = OrientationModeItem.DEVICE_ORIENTATION)
        // The list type reaches the view model's definition as a Koin parameter; the cast on the
        // next line fails if any other data item arrives.
        val list = koin.get<QuotesListViewModel> { parametersOf(QuotesListTypeItem.Cryptocurrencies) }.uiState.awaitData()
        val quotes = (list as QuotesDataItem.QuotesList).quotes
        assertTrue(quotes.map { it.symbol }.toString(), quotes.isNotEmpty())
    }

    @Test
    fun cryptoOrdersAreListedFilteredAndDeleted() {
        val model = koin.get<CryptocurrenciesOpenOrdersViewModel>()
        // The predicate waits past loading states and empty successes for the first non-empty
        // list, which must hold three orders.
        val orders = model.uiState.awaitLoaded { it is UiState.Success && it.data.isNotEmpty() }.let { (it as UiState.Success).data }
        assertEquals(3, orders.size)
        // Keep only the open ones, as the filter chips do
        OrderStatus.entries.filter { it != OrderStatus.OPEN }.forEach(model::changeFilterState)
        // changeFilterState was called once for each status other than OPEN; the wait then lasts
        // until the list narrows to one order, which must be the open one.
        val open = model.uiState.awaitLoaded { it is UiState.Success && it.data.size == 1 }.let { (it as UiState.Success).data }
        assertEquals(OrderStatus.OPEN, open.single().filteringStatus)
        // The order is deleted through the view model, and awaitResult gives a Resource whose
        // toString becomes the failure message.
        val deleted = model.deleteOrder(open.single()).awaitResult()
        assertTrue(deleted.toString(), deleted is Resource.Success)
    }

    @Test
    fun cryptoTransactionsAreListed() {
        val transactions = koin.get<CryptoTransactionsViewModel>().uiState.awaitData()
        assertTrue(transactions.transactions.isNotEmpty())
    }

    @Test
    fun transactionsAreListedAndOneOpensWithItsCommission() {
        // Uses the default filters; the first Transaction item is then passed to the details view
        // model as its parameter.
        val items = koin.get<TransactionsViewModel> { parametersOf(TransactionsFiltersItem()) }.uiState.awaitData()
        val first = items.filterIsInstance<TransactionListItem.Transaction>().first()
        assertEquals(3300101L, first.transactionId)
        val details = koin.get<TransactionDetailsViewModel> { parametersOf(first) }.uiState.awaitData()
        assertTrue(details.hasCommission)
    }

    @Test
    fun openOrdersAreListedAndOneIsDeleted() {
        val model = koin.get<OpenOrdersViewModel>()
        val orders = model.uiState.awaitData().items.filterIsInstance<OpenOrderListItem.Order>()
        assertEquals(880012L, orders.first().orderId)
        val deleted = model.deleteOrder(orders.first()).awaitResult()
        assertTrue(deleted.toString(), deleted is Resource.Success)
    }

    @Test
    fun documentsAreBrowsedFilteredAndOpened() {
        val model = koin.get<DocumentsViewModel>()
        val all = model.uiState.awaitData()
        // The type of the first document becomes the only selected type, and
        // updateFiltersWithRefresh reloads the list with it.
        val type = all.first().documentFilterTypeItem
        model.updateFiltersWithRefresh(model.documentsFilters.copy(selectedDocumentTypes = setOf(type)))
        val filtered = model.uiState.awaitData()
        // The filtered ids must equal, in order, those of all documents of that type, and the
        // filtered list must be strictly shorter, so the data needs documents of more than one
        // type.
        assertEquals(all.filter { it.documentFilterTypeItem == type }.map { it.id }, filtered.map { it.id })
        assertTrue(filtered.size < all.size)
        val filesDir = ApplicationProvider.getApplicationContext<Context>().filesDir
        // The document is fetched into the app's files directory, and its file must exist there
        // afterwards.
        val opened = model.getDocument(filtered.first(), filesDir).awaitResult()
        assertTrue(opened.toString(), opened is Resource.Success && opened.data.file.exists())
    }

    @Test
    fun offersAreListedAndOneOpensWithItsGame() {
        val offers = koin.get<OffersViewModel>().uiState.awaitData()
        // single requires exactly one offer; its id, converted with toLong, is the details view
        // model's parameter.
        val offer = offers.single()
        val details = koin.get<OfferDetailsViewModel> { parametersOf(offer.id.toLong()) }.uiState.awaitData()
        assertEquals(offer.name, details.offerDetails.name)
        assertFalse(details.offerDetails.hasExpired)
    }

    @Test
    fun currencyExchangeIsPricedAndBooked() {
        val form = koin.get<CurrencyExchangeFormViewModel>()
        val defaults = form.uiState.awaitData().currencyExchangeParameters
        assertEquals("CHF", defaults.sourceCurrency)
        // Validation gets the amount as text, the BUY side and the two currencies; a result that
        // is not a Success fails the cast on the next line.
        val parameters = form.validateParameters("1000", CurrencyExchangeSideItem.BUY, "CHF", "EUR").awaitResult()
        val item = (parameters as Resource.Success<CurrencyExchangeParametersItem>).data
        // The validated parameters become the rate view model's Koin parameter; its quote must
        // keep CHF as the buy currency and EUR as the sell currency.
        val rate = koin.get<CurrencyExchangeRateViewModel> { parametersOf(item) }
        val quote = rate.uiState.awaitData()
        assertEquals("CHF", quote.buyCurrency)
        assertEquals("EUR", quote.sellCurrency)
        val booked = rate.bookExchangeRate().awaitResult()
        assertTrue(booked.toString(), booked is Resource.Success)
    }

    @Test
    fun lombardLoanDisclaimerIsAnsweredAndConfirmed() {
        val model = koin.get<LombardLoanDisclaimerViewModel>()
        val disclaimer = model.uiState.awaitData() as LombardLoanDisclaimerItem.InApp
        assertEquals("Lombard loan", disclaimer.content?.title)
        // Answers the radio question with the id loanPurpose using the SECURITIES option and
        // checks the riskAcknowledged box before confirming.
        model.onRadioChecked(
            LombardLoanDisclaimerContentDetailItem.Radio("loanPurpose", true, emptyList()),
            LombardLoanDisclaimerContentDetailItem.Radio.Option("Buying securities", "SECURITIES"),
        )
        model.onCheckboxChecked(LombardLoanDisclaimerContentDetailItem.Checkbox("riskAcknowledged", "", true), true)
        val confirmed = model.onConfirmClicked().awaitResult()
        assertTrue(confirmed.toString(), confirmed is Resource.Success)
    }

    @Test
    fun recommendationNumberIsShown() {
        assertEquals("SQ-4821-7730", koin.get<RecommendationNumberViewModel>().uiState.awaitData())
    }

    @Test
    fun globalCommunicationsAreShownOnceLoggedIn() {
        // The view model is resolved only after the login, and the wait skips states without
        // messages until one with a count above zero arrives.
        logInAsTheLoginDialogDoes()
        val communications = koin.get<GlobalCommunicationsViewModel>().globalCommunications
            .awaitLoaded { it is UiState.Success && it.data.numberOfMessages > 0 }
        val item = (communications as UiState.Success).data
        assertEquals(2, item.numberOfMessages)
        assertTrue(item.showGlobalCommunications)
    }
}
