package com.mivetix.payments

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.framework.authentication.extraAuth.presentation.ExtraAuthenticationActivity
import com.mivetix.android.host.BackendStandIn
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase.PaymentReviewState
import com.mivetix.payments.presentation.ui.screen.paymentreview.PaymentReviewViewModel
import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.trading.click
import com.mivetix.android.framework.trading.waitFor
import com.mivetix.android.host.DrainMainLooper
import com.mivetix.payments.PaymentsTestSupport.await
import com.mivetix.payments.PaymentsTestSupport.busy
import com.mivetix.payments.PaymentsTestSupport.launchStarted
import com.mivetix.payments.PaymentsTestSupport.logInOnTheStandIn
import com.mivetix.payments.PaymentsTestSupport.openPayments
import com.mivetix.payments.PaymentsTestSupport.texts
import com.mivetix.payments.PaymentsTestSupport.typeADomesticPayment
import com.mivetix.payments.presentation.navigation.model.StartDestination
import com.mivetix.payments.presentation.ui.screen.PaymentsMainActivity
import com.mivetix.payments.PaymentsTestSupport.awaitEvent
import com.mivetix.payments.PaymentsTestSupport.get
import com.mivetix.payments.PaymentsTestSupport.loadModule
import com.mivetix.payments.PaymentsTestSupport.waitFor
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.exception.AuthActionsException
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsState
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentDetailsPayload
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase.PaymentDetailsEvent
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase.PaymentDetailsState
import com.mivetix.payments.domain.paymentslist.model.data.PaymentListStatusData
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListEvent
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.presentation.PaymentsEnvironment
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.ExistingPaymentDetailsViewModel
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.mapper.toUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.PaymentDetailsViewModel
import com.mivetix.payments.presentation.ui.screen.paymentlist.PaymentListViewModel
import com.mivetix.payments.presentation.ui.screen.paymentlist.presenter.PaymentListPresenter.toExistingPaymentDetailsScreenItem
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The real environment (PaymentsApi) against the backend stand-in, as the app selects it (PROD). */
@RunWith(RobolectricTestRunner::class)
class PaymentsRealEnvironmentTest {
    /**
     * Order 0 makes this the outer rule, so it wraps the compose rule declared with order 1.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    /**
     * An empty compose rule launches no activity itself; the tests open their own activities
     * through openPayments and launchStarted and close them with use.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        // Started before the module loads, so the PROD environment's calls have a backend to
        // reach.
        BackendStandIn.ensureRunning()
        // Runs once per test; tearDown's stopKoin makes room for the next load.
        loadModule(PaymentsEnvironment.PROD)
    }

    @After
    fun tearDown() {
        // Login state is cleared here because the UI test below logs in at a level that would
        // otherwise carry into the following test.
        TestLogin.reset()
        // Stopping Koin empties the global context, so the next setUp can start it again.
        stopKoin()
    }

    @Test
    fun afterTheLevel3LoginADomesticPaymentToAnIbanTypedInGroupsIsConfirmedInTheApp() {
        // The login must come first: the step-up later in this test is confirmed in the app only
        // because of the level reached here.
        logInOnTheStandIn()
        // use closes the opened screen when the block ends, even if an assertion fails.
        compose.openPayments().use {
            compose.click("Domestic")
            // Opens the main payments activity directly at the domestic form; the nested use
            // closes it before the outer screen.
            compose.launchStarted(PaymentsMainActivity::class.java, StartDestination.ToDomestic).use {
                // The IBAN is typed with spaces to check that grouped input is accepted.
                compose.typeADomesticPayment("CH93 0076 2011 6238 5295 7", "120.50")
                // A snapshot of every text on the review screen, in display order.
                val review = compose.texts()
                // The whole text list is the failure message, so a mismatch shows what the screen
                // held.
                assertTrue(review.toString(), "120.50 CHF" in review && "Example Cantonal Bank" in review)
                // The date is read as the text right after its label, so it can be matched against
                // the wording of the success message.
                val date = review[review.indexOf("Execution date") + 1]
                // Submitting starts the request that the extra authentication screen must confirm.
                compose.click("Submit")
                // mobile level 3 is active on this device since the login: the request is confirmed in the app
                compose.launchStarted(ExtraAuthenticationActivity::class.java).use {
                    // Confirming in the extra authentication activity lets the pending payment go
                    // through.
                    compose.click("Confirm the request")
                    // The message must carry the same execution date the review screen showed.
                    compose.waitFor(hasText("Your payment was sent. It will be executed on $date."))
                }
            }
        }
    }

    /** The Payments tab from the app's start while the stand-in's payments gateway answers [gateway]. */
    private fun paymentsTabWhileTheGatewayAnswers(gateway: String, then: () -> Unit) {
        // Set before login and opening the tab, so the tab's first load already sees this answer.
        BackendStandIn.put("payments-gateway", gateway)
        // try/finally ensures the gateway answer is reset even when the wait in then() fails.
        try {
            logInOnTheStandIn()
            // then runs while the payments screen is open and is closed afterwards by use.
            compose.openPayments().use { then() }
        } finally {
            // "{}" restores the default gateway answer for later tests.
            BackendStandIn.put("payments-gateway", "{}")
        }
    }

    @Test
    fun withoutPaymentTypesTheTabShowsCustomerCare() = paymentsTabWhileTheGatewayAnswers("""{"paymentTypes":[]}""") {
        compose.waitFor(hasText("Customer care"))
    }

    @Test
    fun aModuleVersionNoLongerServedAsksForTheAppUpdate() = paymentsTabWhileTheGatewayAnswers("""{"minModuleVersion":"4.0"}""") {
        compose.waitFor(hasText("Update the app"))
    }

    @Test
    fun aModuleVersionNoLongerServedWhileThePaymentFormLoadsAsksForTheAppUpdate() {
        // Set before the view model exists, so the form's first load meets this answer.
        BackendStandIn.put("payments-gateway", """{"minModuleVersion":"4.0"}""")
        // The use case runs in its own job, so the test can tell when every coroutine it launched
        // has ended.
        val load = SupervisorJob()
        try {
            // The use case is built by hand rather than taken from Koin so its scope carries the
            // load job; get() resolves its other dependency.
            val details = PaymentDetailsViewModel(PaymentDetailsUseCase(get(), CoroutineScope(Dispatchers.Default + load)))
            (details.viewStates.value as PaymentDetailsState.Initializing).init(
                PaymentTypeUi.SWISS, BeneficiaryUi("CH9300762011623852957", "Anna Muster", null, null),
                BeneficiaryAddressUi("Bahnhofstrasse 12\n8001 Zurich", "CH"), CurrencyAmountUi(BigDecimal("25"), "CHF"), null,
            )
            // Waits until the job has no running work, so the state read next is final and not an
            // intermediate Loading.
            waitFor({ load.busy() }) { !it }
            val shown = details.viewStates.value
            // The state is the message, so a failure shows which state was reached instead.
            assertTrue(shown.toString(), shown is PaymentDetailsState.AppUpdateRequired)
        } finally {
            // Cancelling stops any coroutine still running before the gateway answer is reset.
            load.cancel()
            // Restores the default gateway answer.
            BackendStandIn.put("payments-gateway", "{}")
        }
    }

    @Test
    fun registeredForEBillTheEBillEntryOpensThePortalPopup() = paymentsTabWhileTheGatewayAnswers("""{"billStatus":"REGISTERED"}""") {
        // Clicking the entry must show the list of eBills.
        compose.click("eBill")
        compose.waitFor(hasText("Your eBills"))
    }

    @Test
    fun confirmingAPaymentHandsTheStepUpToTheAuthenticationLibrary() {
        // Taken from Koin, so it runs in the module's own scope.
        val details = get<PaymentDetailsViewModel>()
        (details.viewStates.value as PaymentDetailsState.Initializing).init(
            PaymentTypeUi.SWISS, BeneficiaryUi("CH9300762011623852957", "Anna Muster", null, null),
            BeneficiaryAddressUi("Bahnhofstrasse 12\n8001 Zurich", "CH"), CurrencyAmountUi(BigDecimal("25"), "CHF"), null,
        )
        (waitFor({ details.viewStates.value }) {
            // Success alone is not enough: the form must have finished loading and picked an
            // execution date before onConfirmation exists; the !! fails the test if it is still
            // null.
            it is PaymentDetailsState.Success && !it.payment.isLoading && it.payment.executionDate != null
        } as PaymentDetailsState.Success).payment.onConfirmation!!()
        // The navigation event carries the beneficiary, address, amount and summary that the
        // review screen needs.
        val toReview = details.viewEvents.awaitEvent<PaymentDetailsEvent.NavigationEvent.NavigateToPaymentConfirmation>()
        // The app declares its authentication library once its asynchronous start has finished.
        waitFor({ GlobalContext.get().getOrNull<AuthenticationLibrary>() }) { it != null }

        // Initialized with the fields of that event, as the navigation would pass them.
        val review = get<PaymentReviewViewModel>()
        (review.viewStates.value as PaymentReviewState.Initializing)
            .init(toReview.beneficiary, toReview.beneficiaryAddress, toReview.currencyAmount, toReview.paymentSummary)
        // Confirming sends the creation request that the backend answers with a step-up.
        review.viewStates.await<PaymentReviewState.Success>().payment.onConfirmClick()
        // The backend's 480 makes the library start the extra authentication screen and wait for it.
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric's shadow application records started activities; the poll waits until the
        // library has started one.
        val started = waitFor({ shadowOf(application).nextStartedActivity }) { it != null }
        // The started intent must target the extra authentication activity.
        assertEquals(ExtraAuthenticationActivity::class.java.name, started.component!!.className)
        // The review stays Loading while the library waits for the extra authentication.
        assertTrue(review.viewStates.value is PaymentReviewState.Loading)
    }

    @Test
    fun confirmingAPaymentWithAModuleVersionNoLongerServedAsksForTheAppUpdate() {
        // Same path as the test above up to the review screen.
        val details = get<PaymentDetailsViewModel>()
        (details.viewStates.value as PaymentDetailsState.Initializing).init(
            PaymentTypeUi.SWISS, BeneficiaryUi("CH9300762011623852957", "Anna Muster", null, null),
            BeneficiaryAddressUi("Bahnhofstrasse 12\n8001 Zurich", "CH"), CurrencyAmountUi(BigDecimal("25"), "CHF"), null,
        )
        (waitFor({ details.viewStates.value }) {
            // The confirm callback exists only once loading has ended and an execution date is
            // set.
            it is PaymentDetailsState.Success && !it.payment.isLoading && it.payment.executionDate != null
        } as PaymentDetailsState.Success).payment.onConfirmation!!()
        // The event supplies the review screen's input.
        val toReview = details.viewEvents.awaitEvent<PaymentDetailsEvent.NavigationEvent.NavigateToPaymentConfirmation>()
        // Waits for the authentication library to be declared, as in the test above.
        waitFor({ GlobalContext.get().getOrNull<AuthenticationLibrary>() }) { it != null }

        // Its own job lets the test see when the confirmation's work has finished.
        val confirmation = SupervisorJob()
        // Built by hand so its scope carries the confirmation job; the two get() calls resolve its
        // dependencies from Koin.
        val review = PaymentReviewViewModel(PaymentReviewUseCase(get(), get(), CoroutineScope(Dispatchers.Default + confirmation)))
        (review.viewStates.value as PaymentReviewState.Initializing)
            .init(toReview.beneficiary, toReview.beneficiaryAddress, toReview.currencyAmount, toReview.paymentSummary)
        // Captured before the gateway changes, so the review's own load is unaffected.
        val ready = review.viewStates.await<PaymentReviewState.Success>()
        // Set only now, so only the confirmation request meets this answer.
        BackendStandIn.put("payments-gateway", """{"minModuleVersion":"4.0"}""")
        try {
            ready.payment.onConfirmClick()
            // Waits until the confirmation's coroutines have ended before the state is read.
            waitFor({ confirmation.busy() }) { !it }
            val shown = review.viewStates.value
            // A failed assertion prints the state that was shown.
            assertTrue(shown.toString(), shown is PaymentReviewState.AppUpdateRequired)
        } finally {
            // Cancels leftover work before the gateway answer is reset.
            confirmation.cancel()
            // Restores the default gateway answer.
            BackendStandIn.put("payments-gateway", "{}")
        }
    }

    @Test
    fun paymentNoticeOfAnExecutedPayment() {
        val list = get<PaymentListViewModel>()
        (list.viewStates.value as PaymentListState.Initializing).init()
        // first throws if the list has no executed payment, failing the test there.
        val executed = list.viewStates.await<PaymentListState.Success>().paymentList.paymentListItemUi!!
            .first { it.status == PaymentListStatusData.EXECUTED }
        val viewModel = get<ExistingPaymentDetailsViewModel>()
        (viewModel.viewStates.value as ExistingPaymentDetailsState.Initializing).init(executed.toExistingPaymentDetailsScreenItem().toUi())
        // Waits until the notice check has answered that a notice exists.
        val shown = waitFor({ viewModel.viewStates.value }) { it is ExistingPaymentDetailsState.Success && it.payment.hasPaymentNotice }
        (shown as ExistingPaymentDetailsState.Success).payment.onViewNotice()
        // Viewing the notice emits an event with the URI of the downloaded file.
        val pdf = viewModel.viewEvents.awaitEvent<ExistingPaymentDetailsEvent.OpenPdf>()
        // A file URI gives its path; when parsing yields no path, the raw string is used as the
        // path.
        val file = java.io.File(android.net.Uri.parse(pdf.uri).path ?: pdf.uri)
        // The file must exist and start with the PDF header; copyOfRange throws if the file holds
        // fewer than five bytes.
        assertTrue(pdf.uri, file.isFile && file.readBytes().copyOfRange(0, 5).decodeToString() == "%PDF-")
    }

    @Test
    fun paymentsOfTheBackendStandIn() {
        // A new payment: validated by the backend, whose creation then asks for the step-up.
        val details = get<PaymentDetailsViewModel>()
        (details.viewStates.value as PaymentDetailsState.Initializing).init(
            PaymentTypeUi.SWISS,
            BeneficiaryUi("CH9300762011623852957", "Anna Muster", null, null),
            BeneficiaryAddressUi("Bahnhofstrasse 12\n8001 Zurich", "CH"),
            CurrencyAmountUi(BigDecimal("80"), "CHF"),
            "Rent",
        )
        // Ready means loaded and dated, so the account and the confirm callback are set.
        val ready = waitFor({ details.viewStates.value }) {
            it is PaymentDetailsState.Success && !it.payment.isLoading && it.payment.executionDate != null
        } as PaymentDetailsState.Success
        assertEquals("Private account CHF", ready.payment.selectedAccount!!.displayName)
        ready.payment.onConfirmation!!()
        // The navigation event carries the summary the backend produced by validating the payment.
        val review = details.viewEvents.awaitEvent<PaymentDetailsEvent.NavigationEvent.NavigateToPaymentConfirmation>()
        // The operation id must differ from the literal "1234".
        assertNotEquals("1234", review.paymentSummary.operationId)
        // The payload repeats the form's data and takes the execution date and account from the
        // summary, as a creation would send them.
        val payload = PaymentDetailsPayload(
            "CH9300762011623852957", "Bahnhofstrasse 12\n8001 Zurich", "Anna Muster", "CH", BigDecimal("80.00"), "CHF",
            null, review.paymentSummary.executionDate, review.paymentSummary.accountNumber, "Rent", null,
        )
        // The repository is called directly, so the step-up appears as a failed Result rather than
        // as a screen.
        val created = runBlocking { get<PaymentsRepository>().createPayment("", review.paymentSummary.operationId, payload) }
        // The cast fails the test when the creation succeeds or fails with another exception.
        val stepUp = created.exceptionOrNull() as AuthActionsException
        // Exactly one action is expected, and its name begins with "payment-".
        assertTrue(stepUp.actions.toString(), stepUp.actions.single().startsWith("payment-"))

        // An existing pending payment, deleted: the backend keeps it as deleted.
        val list = get<PaymentListViewModel>()
        (list.viewStates.value as PaymentListState.Initializing).init()
        val items = list.viewStates.await<PaymentListState.Success>().paymentList.paymentListItemUi!!
        assertTrue(items.any { it.reasonForPayment == "Electricity bill" })
        // Either a pending or a stand-by payment counts as deletable here.
        val pending = items.first { it.status == PaymentListStatusData.PENDING || it.status == PaymentListStatusData.STAND_BY }
        // Clicking the item must emit the navigation to its details.
        pending.onItemClicked()
        list.viewEvents.awaitEvent<PaymentListEvent.NavigationEvent.NavigateToPaymentDetails>()
        // The details screen is set up from the same item, as that navigation would do.
        val existing = get<ExistingPaymentDetailsViewModel>()
        (existing.viewStates.value as ExistingPaymentDetailsState.Initializing).init(pending.toExistingPaymentDetailsScreenItem().toUi())
        // Deleting must end with NavigateUp, the sign it succeeded.
        existing.viewStates.await<ExistingPaymentDetailsState.Success>().payment.onDeletePayment()
        existing.viewEvents.awaitEvent<ExistingPaymentDetailsEvent.NavigationEvent.NavigateUp>()
        // A new list view model is fetched from Koin and initialized, so the list is read from the
        // backend again.
        val reloaded = get<PaymentListViewModel>()
        (reloaded.viewStates.value as PaymentListState.Initializing).init()
        val after = reloaded.viewStates.await<PaymentListState.Success>().paymentList.paymentListItemUi!!
        // single requires exactly one item with the deleted payment's id, and its status must now
        // be DELETED.
        assertEquals(PaymentListStatusData.DELETED, after.single { it.paymentId == pending.paymentId }.status)
    }}
