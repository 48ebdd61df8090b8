/*
 * Runs every Account data source bound under the "realEnv" qualifier against a running
 * BackendStandIn and checks its first emission against the data the backend is expected to hold.
 * Each test resolves a source with real(), blocks on its first value with answer(), and calls
 * data() where the flow carries a Result, so a failed Result throws and fails the test. setUp logs
 * in before each test, and tearDown clears that session and stops Koin so nothing carries over to
 * the next test. Tests that delete orders pick only entries flagged deletable and then check the
 * backend no longer offers them.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.accountHistory.data.dataSource.AccountHistoryDataSource
import com.mivetix.android.framework.accountV2.assets.data.dataSource.AssetsDataSource
import com.mivetix.android.framework.accountV2.buyingPower.data.dataSource.BuyingPowerDataSource
import com.mivetix.android.framework.accountV2.cash.data.dataSource.CashDataSource
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.dataSource.CryptocurrenciesBalanceDataSource
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.dataSource.CryptocurrenciesOrdersDataSource
import com.mivetix.android.framework.accountV2.currencyExchange.form.data.dataSource.CurrencyExchangeFormDataSource
import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyExchangeParametersDto
import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyExchangeSideDto
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.dataSource.CurrencyExchangeRateDataSource
import com.mivetix.android.framework.accountV2.documents.data.datasource.DocumentsDataSource
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentContentDto
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentsFiltersDto
import com.mivetix.android.framework.accountV2.globalCommunications.data.dataSource.GlobalCommunicationsDataSource
import com.mivetix.android.framework.accountV2.lending.data.dataSource.LendingDataSource
import com.mivetix.android.framework.accountV2.lombardLoan.data.dataSource.LombardLoanDataSource
import com.mivetix.android.framework.accountV2.lombardLoan.data.model.RequestLombardLoanDto
import com.mivetix.android.framework.accountV2.offerDetails.data.dataSource.OfferDetailsDataSource
import com.mivetix.android.framework.accountV2.offers.data.dataSource.OffersDataSource
import com.mivetix.android.framework.accountV2.orders.data.dataSource.OrdersDataSource
import com.mivetix.android.framework.accountV2.orders.data.model.OrderAlertAutoIdDto
import com.mivetix.android.framework.accountV2.overview.data.dataSource.AccountOverviewDataSource
import com.mivetix.android.framework.accountV2.recommendationNumber.data.dataSource.RecommendationNumberDataSource
import com.mivetix.android.framework.accountV2.root.data.dataSource.AccountTabDataSource
import com.mivetix.android.framework.accountV2.tradingPackages.data.dataSource.TradingPackagesDataSource
import com.mivetix.android.framework.accountV2.transactions.data.dataSource.TransactionsDataSource
import com.mivetix.android.framework.accountV2.transactions.data.model.CryptoTransactionsFiltersDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionIdDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsFiltersDto
import com.mivetix.android.framework.accountV2.transactions.domain.model.CryptoTransactionsFiltersEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsFiltersEntity
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.host.BackendStandIn
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/**
 * Each data source of the Account tab bound under "realEnv" in the app's Koin graph, run against the
 * backend stand-in after logging in there as the login dialog does.
 */
@RunWith(RobolectricTestRunner::class)
class AccountRealEnvironmentTest {
    /**
     * Resolves T from the global Koin context by the "realEnv" qualifier. Koin throws if it is not
     * started or has no such binding, so this works only once the app's graph is up.
     */
    private inline fun <reified T : Any> real(): T = GlobalContext.get().get(named("realEnv"))

    /**
     * Blocks the test thread until the flow emits its first value, collected on Dispatchers.IO.
     * withTimeout throws after 15 000 ms, and first() throws if the flow completes without
     * emitting. Either one fails the test.
     */
    private fun <T> Flow<T>.answer(): T = runBlocking(Dispatchers.IO) { withTimeout(15_000) { first() } }

    /**
     * Takes the first Result and unwraps it with getOrThrow, so a refused request comes out as the
     * test's exception rather than as a wrong value.
     */
    private fun <T> Flow<Result<T>>.data(): T = answer().getOrThrow()

    @Before
    fun setUp() {
        // BackendStandIn must be up before the login below, because that login is made against the
        // backend.
        BackendStandIn.ensureRunning()
        // Bank requests carry the session the login leaves (the request interceptor reads it)
        TestLogin.logInAgainstBackend()
    }

    @After
    fun tearDown() {
        // Clears the session the login left, so every test logs in anew in setUp.
        TestLogin.reset()
        // Drops the global Koin context, so this test's resolved instances are not reused by the
        // next one.
        stopKoin()
    }

    @Test
    fun overviewAndHistory() {
        // The client name sits behind two nullable levels. A missing overview therefore compares
        // as null and fails the assertion instead of throwing.
        val overview = real<AccountOverviewDataSource>().getAccountOverview().data()
        assertEquals("Demo Client", overview.accountOverview?.client)
        val history = real<AccountHistoryDataSource>().getAccountHistory().data()
        // The history must hold exactly 53 entries, and the first must have a total of 108500.
        // Both numbers are fixed by the backend's data.
        assertEquals(53, history.size)
        assertEquals(108500f, history.first().total)
        // This source emits the overview itself, not a Result, so answer() is used and only the
        // presence of buyingPower is checked.
        assertTrue(real<BuyingPowerDataSource>().getAccountOverview().answer().buyingPower != null)
        assertEquals("SQ-4821-7730", real<RecommendationNumberDataSource>().getRecommendationNumber().data().recommendationNumber)
        // getUrls depends on the regulatory authority. For CH, the add-money URL must not be
        // blank.
        assertTrue(real<AccountTabDataSource>().getUrls(RegulatoryAuthorityDto.CH).answer().addMoneyUrl.isNotBlank())
    }

    @Test
    fun cashAndCurrencyExchange() {
        // The currencies are compared as an ordered list, so the order the backend returns them in
        // matters.
        assertEquals(listOf("CHF", "EUR", "USD"), real<CashDataSource>().getCurrencyAccounts().data().map { it.currency })
        // The exchange form is checked only by its count of three account currencies, not by their
        // names.
        assertEquals(3, real<CurrencyExchangeFormDataSource>().getAccountCurrencies().answer().size)
        val rates = real<CurrencyExchangeRateDataSource>()
        // Asks for a BUY quote of 1000 for the CHF and EUR pair. The requestId it returns is the
        // key bookExchangeRate needs.
        val rate = rates.getExchangeRate(CurrencyExchangeParametersDto(BigDecimal("1000"), CurrencyExchangeSideDto.BUY, "CHF", "EUR")).data()
        assertTrue(rate.requestId > 0)
        // Books the quote fetched just above. data() yields the Boolean result, which must be
        // true.
        assertTrue(rates.bookExchangeRate(rate.requestId).data())
    }

    @Test
    fun assetsAndLending() {
        assertTrue(real<AssetsDataSource>().getAssets().data().isNotEmpty())
        // The loans are compared as a set, so their order and any repeats do not matter, but any
        // extra or missing symbol fails.
        assertEquals(setOf("AAPL", "NESN"), real<LendingDataSource>().getLendingData().data().loans.map { it.symbol }.toSet())
    }

    @Test
    fun cryptocurrencies() {
        val balance = real<CryptocurrenciesBalanceDataSource>().getBalance().data()
        // The balance list must contain at least one entry for BTC.
        assertTrue(balance.cryptoCurrencyBalance.any { it.cryptoCurrency == "BTC" })
        val orders = real<CryptocurrenciesOrdersDataSource>()
        // first throws if no open order is deletable, so the backend must still hold one. This
        // test then deletes it.
        val open = orders.getOpenOrders().data().first { it.deletable }
        // orderId is nullable in the model, and !! fails the test if the chosen order has none.
        orders.deleteOrder(open.orderId!!).answer()
        // Passes if the order is gone, or if it is still listed but no longer deletable.
        assertTrue(orders.getOpenOrders().data().none { it.orderId == open.orderId && it.deletable })
    }

    @Test
    fun transactionsInTheChosenWindow() {
        val source = real<TransactionsDataSource>()
        // 1 Sep 2025 to 31 Dec 2025 (UTC), in seconds as the app sends them
        val transactions = source.getTransactions(
            TransactionsFiltersDto.fromEntity(TransactionsFiltersEntity(1_756_684_800, 1_767_225_599, null, true, null, null))
        ).data()
        // The window must contain at least one transaction, because the first one's id is needed
        // below.
        assertTrue(transactions.transactions.isNotEmpty())
        // Looks up the commission of the first transaction in the window. The assertion message is
        // the commission's toString.
        val commission = source.getTransactionCommission(TransactionIdDto(transactions.transactions.first().transactionId!!)).data()
        // data() already throws on a failed Result, so this guards only against a null success
        // value.
        assertTrue(commission.toString(), commission != null)
        // Crypto transactions take their own filter type, carrying only the two bounds of the same
        // window.
        val crypto = source.getCryptoTransactions(
            CryptoTransactionsFiltersDto.fromEntity(CryptoTransactionsFiltersEntity(1_756_684_800, 1_767_225_599))
        ).data()
        assertTrue(crypto.isNotEmpty())
    }

    @Test
    fun openOrdersAreListedAndDeleted() {
        val source = real<OrdersDataSource>()
        // one that is not modifiable: the trading tests modify the other one on the same stand-in
        val order = source.getOrders(OrderAlertAutoIdDto(null)).data().first { it.deletable && !it.modifiable }
        // Deleting needs both the order id and its exchange id. If either is null, !! fails the
        // test.
        source.deleteOrder(order.orderId!!, order.exchangeId!!).answer()
        // Unlike the crypto case, the deleted order must vanish from the list entirely.
        assertTrue(source.getOrders(OrderAlertAutoIdDto(null)).data().none { it.orderId == order.orderId })
    }

    @Test
    fun theOrderAnAlertWasOpenedForCarriesTheAlertMessage() {
        // An alert's order id is passed to OrderAlertAutoIdDto. Order 880009 must then carry a
        // non-blank alert message, and every other order must carry none.
        val orders = real<OrdersDataSource>().getOrders(OrderAlertAutoIdDto("880009")).data()
        // single throws if the id appears zero times or more than once.
        assertTrue(orders.single { it.orderId == 880009L }.alertMessage!!.isNotBlank())
        assertTrue(orders.filter { it.orderId != 880009L }.all { it.alertMessage.isNullOrEmpty() })
    }

    @Test
    fun refusedRequestsFailTheirFlow() {
        // The same currency on both sides is refused. The flow emits a failed Result rather than
        // throwing, so answer() is used without data() to inspect it.
        val refusedRate = real<CurrencyExchangeRateDataSource>()
            .getExchangeRate(CurrencyExchangeParametersDto(BigDecimal("1000"), CurrencyExchangeSideDto.BUY, "CHF", "CHF")).answer()
        assertTrue(refusedRate.isFailure)
        // an executed crypto order cannot be deleted
        val refusedDelete = runCatching { real<CryptocurrenciesOrdersDataSource>().deleteOrder(550087).answer() }
        assertTrue(refusedDelete.toString(), refusedDelete.isFailure)
    }

    @Test
    fun documentsAreListedAndAPdfIsDownloaded() {
        val source = real<DocumentsDataSource>()
        // With the first filter set to true, all three documents are listed; with it set to false,
        // only one is listed.
        val documents = source.getDocuments(DocumentsFiltersDto(true, null, null)).data()
        assertEquals(3, documents.documentsList.size)
        val unseen = source.getDocuments(DocumentsFiltersDto(false, null, null)).data()
        assertEquals(1, unseen.documentsList.size)
        // The cast throws ClassCastException if the content comes back as another
        // DocumentContentDto variant.
        val pdf = source.getDocument(documents.documentsList.first().id).answer() as DocumentContentDto.ByteData
        // A PDF file begins with the bytes "%PDF", so decoding the first four as UTF-8 checks the
        // file type.
        assertEquals("%PDF", pdf.byteString.utf8().take(4))
    }

    @Test
    fun offersAndOfferDetails() {
        // Throws if the offer list is empty, since first() needs at least one offer.
        val offer = real<OffersDataSource>().getOffers().answer().first()
        val details = real<OfferDetailsDataSource>().getOfferDetails(offer.id).answer()
        // Details fetched by the offer's id must carry the same name the list showed.
        assertEquals(offer.name, details.name)
    }

    @Test
    fun lombardLoanDisclaimerAndRequest() {
        val source = real<LombardLoanDataSource>()
        val disclaimer = source.getLombardLoanDisclaimer().answer()
        // The disclaimer names the parameter under which the acceptance is sent.
        assertEquals("lombardLoanDisclaimerAccepted", disclaimer.acceptDisclaimerParam)
        // Only that the request completes is checked: answer() throws on a timeout or an empty
        // flow.
        source.requestLombardLoan(RequestLombardLoanDto(mapOf("loanPurpose" to "SECURITIES", "riskAcknowledged" to "true"))).answer()
    }

    @Test
    fun globalCommunicationsAndTradingPackages() {
        // alerts is nullable. A null list makes the size compare as null and fail the assertion.
        assertEquals(2, real<GlobalCommunicationsDataSource>().getGlobalCommunications().answer().alerts?.size)
        // orEmpty turns a missing package list into an empty one, so the check fails instead of
        // throwing.
        assertTrue(real<TradingPackagesDataSource>().getTradingPackages().data().activeTradingPackages.orEmpty().isNotEmpty())
    }
}
