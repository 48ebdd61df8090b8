/*
 * Checks rules of the Account tab through view models and fragments resolved from the global Koin
 * graph. It waits on LiveData results with awaitResult and on UiState flows with awaitLoaded and
 * awaitData. The Lombard loan test swaps the static OkHttp client of Services by reflection to
 * count HTTP calls, and it resets that field in finally. The refresh test drives a
 * BaseAccountFragment subclass directly and hands it a Retrofit call that is never executed.
 * tearDown stops Koin after each test.
 */
package com.mivetix.android.framework.accountV2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mivetix.android.framework.account.fragment.BaseAccountFragment
import com.mivetix.android.framework.account.fragment.LombardLoanRequestFragment
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.CryptocurrenciesOpenOrdersViewModel
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrdersFiltersItem.OrderStatus
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.exception.CurrencyExchangeException
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.CurrencyExchangeFormViewModel
import com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model.CurrencyExchangeSideItem
import com.mivetix.android.framework.accountV2.lombardLoan.domain.exception.LombardLoanNotValidException
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.LombardLoanDisclaimerViewModel
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerContentDetailItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.network.Services
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicInteger

/** The rules the Account tab's jobs rest on, through the app's Koin graph (fake environment). */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {
    /**
     * A getter, not a stored value, so each access reads whatever Koin context is current at that
     * moment.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Casts to Resource.Error and returns its exception. Any other Resource throws
     * ClassCastException, which fails the test.
     */
    private fun Resource<*>.error() = (this as Resource.Error).exception

    @Test
    fun theExchangeFormRefusesSameCurrenciesMissingTargetAndNonPositiveAmounts() {
        val form = koin.get<CurrencyExchangeFormViewModel>()
        // Each validation returns LiveData, and awaitResult waits until it leaves Loading.
        // Identical currencies, an empty target and an amount of "0" must each be refused with
        // their own exception type.
        assertTrue(form.validateParameters("100", CurrencyExchangeSideItem.SELL, "CHF", "CHF").awaitResult().error()
            is CurrencyExchangeException.SameCurrenciesException)
        assertTrue(form.validateParameters("100", CurrencyExchangeSideItem.SELL, "CHF", "").awaitResult().error()
            is CurrencyExchangeException.MissingTargetCurrencyException)
        assertTrue(form.validateParameters("0", CurrencyExchangeSideItem.SELL, "CHF", "EUR").awaitResult().error()
            is CurrencyExchangeException.InvalidAmountException)
    }

    @Test
    fun theLombardLoanIsNotRequestedWhileARequiredAnswerIsMissing() {
        val model = koin.get<LombardLoanDisclaimerViewModel>()
        // Waits for the disclaimer content to load first, so the radio callback acts on a loaded
        // state.
        model.uiState.awaitData()
        // the purpose is chosen, the risk box is left unticked
        model.onRadioChecked(
            LombardLoanDisclaimerContentDetailItem.Radio("loanPurpose", true, emptyList()),
            LombardLoanDisclaimerContentDetailItem.Radio.Option("Other", "OTHER"),
        )
        // Confirming while a required answer is missing must fail with
        // LombardLoanNotValidException instead of sending the request.
        assertTrue(model.onConfirmClicked().awaitResult().error() is LombardLoanNotValidException)
    }

    @Test
    fun theLombardLoanIsRequestedOnceThoughItsScreenResumesAgainOrIsRecreated() {
        // An atomic counter, because OkHttp runs calls on its own threads while the test thread
        // reads the count.
        val requests = AtomicInteger()
        // The interceptor answers every call itself with an empty 200 response and never calls
        // chain.proceed, so nothing leaves the process.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            requests.incrementAndGet()
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }.build()
        // okHttpClient is a static field of Services, which is why it is set with a null receiver.
        // Replacing it routes the fragment's requests through the counting client.
        val clientField = Services::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }
        clientField.set(null, client)
        try {
            // A plain FragmentActivity hosts the fragment, so any request can come only from the
            // fragment's own code.
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            host.get().supportFragmentManager.beginTransaction()
                .add(LombardLoanRequestFragment.newInstance(mapOf("limit" to "50000")), null).commitNow()
            // the user comes back to the app, then turns the phone
            host.pause().resume()
            host.recreate()
            // Polls until the client's dispatcher has no running or queued call. The count is
            // therefore read only after every request started by the lifecycle has ended.
            while (client.dispatcher.runningCallsCount() + client.dispatcher.queuedCallsCount() > 0) Thread.sleep(10)
            // Exactly one request must have been made across the first start, the pause and
            // resume, and the recreation.
            assertEquals(1, requests.get())
        } finally {
            // Sets the field back to null even when the test fails, so later tests do not keep the
            // counting client.
            clientField.set(null, null)
        }
    }

    /** An account screen of the older account pages, refreshed by pulling it down. */
    class RefreshingAccountFragment : BaseAccountFragment<ResponseBody>() {
        /**
         * The whole view is a SwipeRefreshLayout handed to configureRefreshLayout. The test later
         * reads this view as the spinner.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            SwipeRefreshLayout(requireContext()).also { configureRefreshLayout(it) }

        /**
         * No login redirect and an empty onResponse: only the base class's refresh handling is
         * under test.
         */
        override fun getLoginRedirectAction(): Runnable? = null

        override fun onResponse(response: ResponseBody?) {}
    }

    /**
     * An interface with one endpoint, used only to build a Call object to pass to onFailure. The
     * call is never executed.
     */
    private interface AccountCalls {
        @GET("account")
        fun account(): Call<ResponseBody>
    }

    @Test
    fun theRefreshSpinnerStopsWhenARequestFailsAfterTheUserPagedAway() {
        val fragment = RefreshingAccountFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val spinner = fragment.requireView() as SwipeRefreshLayout
        // The spinner is already refreshing as soon as the fragment is added, before any response
        // arrives.
        assertTrue(spinner.isRefreshing)
        // Marks the fragment as no longer visible to the user, as paging away does.
        @Suppress("DEPRECATION")
        fragment.userVisibleHint = false
        val call = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(AccountCalls::class.java).account()
        // Delivers a timeout failure directly while the fragment is not visible.
        fragment.onFailure(call, SocketTimeoutException())
        // The spinner must stop even though the fragment is hidden.
        assertFalse(spinner.isRefreshing)
    }

    @Test
    fun deselectingTheLastCryptoOrderStatusSelectsThemAllAgain() {
        val model = koin.get<CryptocurrenciesOpenOrdersViewModel>()
        // Waits for the initial list of three orders before touching the filters.
        model.uiState.awaitLoaded { it is UiState.Success && it.data.size == 3 }
        // Toggles every order status in turn. Deselecting the last one makes the model select them
        // all again, so no filter counts as set.
        OrderStatus.entries.forEach(model::changeFilterState)
        assertEquals(false, model.areFiltersSet())
        val shown = model.uiState.awaitLoaded { it is UiState.Success && it.data.isNotEmpty() }
        // After that, all three orders show again.
        assertEquals(3, (shown as UiState.Success).data.size)
    }
}
