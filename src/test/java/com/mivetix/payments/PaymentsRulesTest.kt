package com.mivetix.payments

import com.mivetix.android.host.BackendStandIn
import com.mivetix.payments.PaymentsTestSupport.await
import com.mivetix.payments.PaymentsTestSupport.busy
import com.mivetix.payments.PaymentsTestSupport.awaitEvent
import com.mivetix.payments.PaymentsTestSupport.get
import com.mivetix.payments.PaymentsTestSupport.loadModule
import com.mivetix.payments.PaymentsTestSupport.millis
import com.mivetix.payments.PaymentsTestSupport.waitFor
import com.mivetix.payments.domain.beneficiarydetails.model.ui.BeneficiaryDetailsErrorUi
import com.mivetix.payments.domain.beneficiarydetails.usecase.BeneficiaryDetailsUseCase.BeneficiaryDetailsState
import com.mivetix.payments.domain.beneficiarylist.model.data.BeneficiaryFilterPayload
import com.mivetix.payments.domain.beneficiarylist.model.data.BeneficiaryListData
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase.BeneficiaryListState
import com.mivetix.payments.domain.environment.model.data.EnvironmentData
import com.mivetix.payments.domain.environment.model.ui.EnvironmentUi
import com.mivetix.payments.domain.environment.usecase.EnvironmentUseCase
import com.mivetix.payments.domain.environment.usecase.EnvironmentUseCase.EnvironmentState
import com.mivetix.payments.domain.error.PaymentError
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsState
import com.mivetix.payments.domain.paymentdetails.model.AmountEntity
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase.PaymentDetailsEvent
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase.PaymentDetailsState
import com.mivetix.payments.domain.paymentslist.model.data.PaymentFilterPayload
import com.mivetix.payments.domain.paymentslist.model.data.PaymentListItemData
import com.mivetix.payments.domain.paymentslist.model.data.PaymentListStatusData
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.presentation.PaymentsEnvironment
import com.mivetix.payments.presentation.ui.screen.beneficiarydetails.BeneficiaryDetailsViewModel
import com.mivetix.payments.presentation.ui.screen.beneficiarylist.BeneficiaryListViewModel
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.ExistingPaymentDetailsViewModel
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.mapper.toUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.PaymentDetailsViewModel
import com.mivetix.payments.presentation.ui.screen.paymentlist.PaymentListViewModel
import com.mivetix.payments.presentation.ui.screen.paymentlist.presenter.PaymentListPresenter.toExistingPaymentDetailsScreenItem
import com.mivetix.payments.data.net.HttpServiceManager
import com.mivetix.payments.data.net.PaymentsLoginException
import com.mivetix.payments.domain.exception.HandledLoginException
import com.mivetix.payments.domain.exception.UpdateAppException
import com.mivetix.payments.presentation.PaymentsLibrary
import java.math.BigDecimal
import java.util.concurrent.Executor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset

/** The rules and error paths the payment jobs rest on: amounts, IBANs, and the backend's refusals. */
@RunWith(RobolectricTestRunner::class)
class PaymentsRulesTest {

    @After
    fun tearDown() {
        // Clears the global Koin context so the next test's load can start it again.
        stopKoin()
    }

    @Test
    fun amountsMustBePositiveNumbersWithinTheCurrencyPrecision() {
        // A blank amount gives AmountMissing; the second argument is the number of decimals the
        // currency allows.
        assertEquals(PaymentError.AmountMissing, AmountEntity.validateAmount(" ", 2)!!.validationError)
        // A comma as the decimal separator is not accepted.
        assertEquals(PaymentError.AmountInvalidInput, AmountEntity.validateAmount("12,50", 2)!!.validationError)
        // A zero amount is too small even though it parses.
        assertEquals(PaymentError.AmountTooSmall, AmountEntity.validateAmount("0.00", 2)!!.validationError)
        // An amount over the upper limit gives AmountTooBig.
        assertEquals(PaymentError.AmountTooBig, AmountEntity.validateAmount("1000000000000", 2)!!.validationError)
        // A keystroke past the currency's decimals is refused (the field keeps its amount).
        assertNull(AmountEntity.validateAmount("12.345", 2))
        // With zero allowed decimals, any fractional part makes the call return null.
        assertNull(AmountEntity.validateAmount("100.5", 0))
        // A valid input yields its parsed value with no error.
        assertEquals(BigDecimal("12.34"), AmountEntity.validateAmount("12.34", 2)!!.value)
    }

    @Test
    fun ibanIsCheckedBeforeTheBackendAndAQrIbanNeedsAQrReference() {
        loadModule(PaymentsEnvironment.FAKE)
        val viewModel = get<BeneficiaryDetailsViewModel>()
        (viewModel.states.value as BeneficiaryDetailsState.Initializing).init()
        // Each change goes through the latest Success, because its callbacks belong to that state.
        viewModel.states.await<BeneficiaryDetailsState.Success>().ui.onNameChange("Robert Schneider AG")
        // Entering an IBAN starts a validation that runs asynchronously.
        viewModel.states.await<BeneficiaryDetailsState.Success>().ui.onIbanChange("CH9300762011623852958")
        // settled waits until validation has ended with an error set.
        val wrongCheckDigits = settled(viewModel)
        // The IBAN is marked invalid.
        assertEquals(BeneficiaryDetailsErrorUi.BeneficiaryIbanInvalid, wrongCheckDigits.ui.iban!!.validationError)
        // The form cannot continue while the IBAN is invalid.
        assertFalse(wrongCheckDigits.ui.canContinue)

        // The callback of the earlier state still updates the form; this IBAN is typed with
        // spaces.
        wrongCheckDigits.ui.onIbanChange("CH44 3199 9123 0008 8901 2")
        // A QR-IBAN must make the reference mandatory once validation has ended.
        val qrIban = waitFor({ viewModel.states.value }) {
            it is BeneficiaryDetailsState.Success && !it.isValidatingIban && it.ui.isReferenceNumberMandatory
        } as BeneficiaryDetailsState.Success
        // Without a reference, continuing is blocked.
        assertFalse(qrIban.ui.canContinue)
        // This reference is rejected.
        qrIban.ui.onReferenceNumberChange("21 00000 00003 13947 14300 09018")
        val wrongReference = viewModel.states.await<BeneficiaryDetailsState.Success>()
        assertEquals(BeneficiaryDetailsErrorUi.BeneficiaryReferenceNumberInvalid, wrongReference.ui.referenceNumber!!.validationError)
        // This reference differs from the rejected one only in its last digit and is accepted.
        wrongReference.ui.onReferenceNumberChange("21 00000 00003 13947 14300 09017")
        // With a valid name, IBAN and reference, the form can continue.
        assertTrue(viewModel.states.await<BeneficiaryDetailsState.Success>().ui.canContinue)
    }

    @Test
    fun loginErrorsReachTheHostAndAppUpdatesAreFlagged() {
        // Collects the exceptions the module hands to the host.
        val hostErrors = mutableListOf<Exception>()
        // The third callback of loadModule is the one that fills hostErrors.
        runBlocking { PaymentsLibrary.loadModule(PaymentsEnvironment.FAKE, { }, { hostErrors += it }, { }) }
        // The HTTP manager is taken from the Koin graph this load started.
        val http = get<HttpServiceManager>()
        // restCall receives a ready-made 401 response, so no network is involved.
        val unauthorized = runBlocking { http.restCall { Response.error<Unit>(401, "".toResponseBody()) } }
        // The caller sees the error as already handled, while the host receives the unauthorized
        // exception.
        assertTrue(unauthorized.exceptionOrNull() is HandledLoginException)
        assertEquals(listOf<Exception>(PaymentsLoginException.UnauthorizedException), hostErrors)
        // A 409 response maps to UpdateAppException.
        val outdated = runBlocking { http.restCall { Response.error<Unit>(409, "".toResponseBody()) } }
        assertEquals(UpdateAppException, outdated.exceptionOrNull())
        // The 409 adds nothing for the host; only the 401 was passed on.
        assertEquals(1, hostErrors.size)
    }

    @Test
    fun theBackendRefusesAPaymentToTheClientsOwnAccount() {
        startRealEnvironment()
        val viewModel = get<PaymentDetailsViewModel>()
        (viewModel.viewStates.value as PaymentDetailsState.Initializing).init(
            PaymentTypeUi.SWISS, BeneficiaryUi("CH2408390000040512000", "Own account", null, null),
            BeneficiaryAddressUi("Paradeplatz 8\n8001 Zurich", "CH"), CurrencyAmountUi(BigDecimal("10"), "CHF"), null,
        )
        // Confirming sends the payment for validation.
        loaded(viewModel).payment.onConfirmation!!()
        // Waits until the error is set and the confirm button has stopped loading.
        val refused = waitFor({ viewModel.viewStates.value }) {
            it is PaymentDetailsState.Success && it.payment.isSameCreditClientError && !it.payment.isConfirmButtonLoading
        } as PaymentDetailsState.Success
        assertTrue(refused.payment.isSameCreditClientError)
        // No event, navigation included, was emitted after the refusal.
        assertNull(viewModel.viewEvents.value)
    }

    @Test
    fun aWeekendExecutionDateGetsTheBackendsSuggestion() {
        startRealEnvironment()
        val viewModel = get<PaymentDetailsViewModel>()
        (viewModel.viewStates.value as PaymentDetailsState.Initializing).init(
            PaymentTypeUi.SWISS, BeneficiaryUi("CH9300762011623852957", "Anna Muster", null, null),
            BeneficiaryAddressUi("Bahnhofstrasse 12\n8001 Zurich", "CH"), CurrencyAmountUi(BigDecimal("10"), "CHF"), null,
        )
        // The first Saturday strictly after today: if today is Friday, that is tomorrow; if today
        // is Saturday, it is a week later.
        val saturday = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek == DayOfWeek.SATURDAY }
        // The date is passed as epoch milliseconds at midnight UTC.
        loaded(viewModel).payment.onExecutionDateChange!!(saturday.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        // Confirming with the weekend date leads the backend to suggest another date.
        viewModel.viewStates.await<PaymentDetailsState.Success>().payment.onConfirmation!!()
        // The suggestion arrives as an event, not a state.
        val suggestion = viewModel.viewEvents.awaitEvent<PaymentDetailsEvent.ValueDateSuggestion>()
        // The suggested date is parsed as an ISO local date.
        val suggested = LocalDate.parse(suggestion.suggestedDate)
        // It must lie after the Saturday and fall Monday to Friday, whose dayOfWeek values are 1
        // to 5.
        assertTrue(suggestion.suggestedDate, suggested.isAfter(saturday) && suggested.dayOfWeek.value <= 5)
        val millis = suggested.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        // Accepting uses the same UTC-midnight conversion as the chosen date.
        suggestion.onAccepted(millis)
        // The form's execution date becomes exactly the accepted value.
        assertEquals(millis, viewModel.viewStates.await<PaymentDetailsState.Success>().payment.executionDate)
    }

    @Test
    fun aPaymentTheBackendCannotDeleteStaysWithAnError() {
        startRealEnvironment()
        val list = get<PaymentListViewModel>()
        (list.viewStates.value as PaymentListState.Initializing).init()
        // first throws if the list has no executed payment.
        val executed = list.viewStates.await<PaymentListState.Success>().paymentList.paymentListItemUi!!
            .first { it.status == PaymentListStatusData.EXECUTED }
        val viewModel = get<ExistingPaymentDetailsViewModel>()
        (viewModel.viewStates.value as ExistingPaymentDetailsState.Initializing).init(executed.toExistingPaymentDetailsScreenItem().toUi())
        // Waits for the notice check to finish before deleting, so the delete does not race the
        // load.
        waitFor({ viewModel.viewStates.value }) { it is ExistingPaymentDetailsState.Success && it.payment.hasPaymentNotice }
            .let { (it as ExistingPaymentDetailsState.Success).payment.onDeletePayment() }
        // A refused delete emits an Error event instead of NavigateUp.
        val error = viewModel.viewEvents.awaitEvent<ExistingPaymentDetailsEvent.Error>()
        assertEquals(PaymentErrorUi.GenericError, error.error)
        // The screen returns to Success, keeping the payment shown.
        viewModel.viewStates.await<ExistingPaymentDetailsState.Success>()
    }

    @Test
    fun anExecutedPaymentWhoseNoticeCheckAnswersFirstEndsShown() {
        // FAKE data supplies the executed payment.
        loadModule(PaymentsEnvironment.FAKE)
        val list = get<PaymentListViewModel>()
        (list.viewStates.value as PaymentListState.Initializing).init()
        val executed = list.viewStates.await<PaymentListState.Success>().paymentList.paymentListItemUi!!
            .first { it.status == PaymentListStatusData.EXECUTED }
        // The Koin repository serves every call the override below does not replace.
        val koinRepository = get<PaymentsRepository>()
        val repository = object : PaymentsRepository by koinRepository {
            // The notice check succeeds at once with a notice present.
            override suspend fun checkHasPaymentNotice(paymentId: Long) = Result.success(true)
        }
        // Each coroutine runs at once where it is launched, as a free thread of the default
        // dispatcher may run it: the notice check answers before init goes on.
        val useCase = ExistingPaymentDetailsUseCase(repository, CoroutineScope(Executor { it.run() }.asCoroutineDispatcher()))
        (useCase.viewStates.value as ExistingPaymentDetailsState.Initializing).init(executed.toExistingPaymentDetailsScreenItem().toUi())
        // Read without waiting: with inline execution, init has finished every step by the time it
        // returns.
        assertTrue(useCase.viewStates.value is ExistingPaymentDetailsState.Success)
    }

    @Test
    fun aSearchClearedBeforeItsAnswerKeepsTheWholeList() {
        // FAKE data supplies the beneficiaries.
        loadModule(PaymentsEnvironment.FAKE)
        val koinRepository = get<PaymentsRepository>()
        // Completed when the filtered search has reached the repository.
        val filteredAsked = CompletableDeferred<Unit>()
        // Holds the filtered search until the test releases it.
        val filteredAnswer = CompletableDeferred<Unit>()
        // Completed once the empty-text search has answered.
        val clearedAnswered = CompletableDeferred<Unit>()
        // The search for a text waits until released; the search for no text answers at once.
        val repository = object : PaymentsRepository by koinRepository {
            // Only a non-empty search waits; a null or empty text goes straight through.
            override suspend fun getBeneficiaryList(payload: BeneficiaryFilterPayload): Result<List<BeneficiaryListData>> {
                if (!payload.searchString.isNullOrEmpty()) {
                    filteredAsked.complete(Unit)
                    filteredAnswer.await()
                }
                // Only the empty string, not null, completes clearedAnswered, and only after its
                // answer is ready.
                return koinRepository.getBeneficiaryList(payload).also { if (payload.searchString == "") clearedAnswered.complete(Unit) }
            }
        }
        // Its own job lets the test see when both searches have ended.
        val searches = SupervisorJob()
        try {
            // Built by hand so the use case calls the gated repository.
            val viewModel = BeneficiaryListViewModel(BeneficiaryListUseCase(repository, CoroutineScope(Dispatchers.Default + searches)))
            (viewModel.viewStates.value as BeneficiaryListState.Initializing).init()
            // Starts the filtered search, which stays suspended at the gate.
            viewModel.viewStates.await<BeneficiaryListState.Success>().onSearch("muster")
            // Ensures the filtered request is in flight before the search is cleared.
            waitFor({ filteredAsked.isCompleted }) { it }
            (viewModel.viewStates.value as BeneficiaryListState.Success).onSearch("")
            // Waits until the cleared search has answered and the list has stopped searching.
            waitFor({ viewModel.viewStates.value }) { clearedAnswered.isCompleted && it is BeneficiaryListState.Success && !it.isSearching }
            // Releases the stale filtered answer, which must not replace the whole list.
            filteredAnswer.complete(Unit)
            // Waits until the released search has finished too.
            waitFor({ searches.busy() }) { !it }
            val shown = viewModel.viewStates.value as BeneficiaryListState.Success
            // The search field stays empty.
            assertEquals("", shown.searchText)
            // Four items is the unfiltered list's size here, so the filtered answer was dropped.
            assertEquals(4, shown.items.size)
        } finally {
            // Completing again is harmless and keeps a failed test from leaving the search
            // suspended.
            filteredAnswer.complete(Unit)
            // Cancels anything still running.
            searches.cancel()
        }
    }

    @Test
    fun aNextPageAnsweringAfterTheFilterChangedLeavesTheFilteredList() {
        // FAKE data supplies the payments.
        loadModule(PaymentsEnvironment.FAKE)
        val koinRepository = get<PaymentsRepository>()
        // Completed when the second page has been asked for.
        val nextPageAsked = CompletableDeferred<Unit>()
        // Holds the second page until released.
        val nextPageAnswer = CompletableDeferred<Unit>()
        // The second page waits until released.
        val repository = object : PaymentsRepository by koinRepository {
            override suspend fun getPaymentList(payload: PaymentFilterPayload): Result<List<PaymentListItemData>> {
                // pageNumber 1 is the second page; the first page passes straight through.
                if (payload.pageNumber == 1) {
                    nextPageAsked.complete(Unit)
                    nextPageAnswer.await()
                }
                return koinRepository.getPaymentList(payload)
            }
        }
        // Its own job lets the test see when every load has ended.
        val loads = SupervisorJob()
        try {
            // Built by hand so the use case calls the gated repository.
            val viewModel = PaymentListViewModel(PaymentListUseCase(repository, CoroutineScope(Dispatchers.Default + loads)))
            (viewModel.viewStates.value as PaymentListState.Initializing).init()
            val list = viewModel.viewStates.await<PaymentListState.Success>().paymentList
            // Asks for the next page, which stays suspended at the gate.
            list.onRequestMoreData()
            // Ensures the page request is in flight before the filter changes.
            waitFor({ nextPageAsked.isCompleted }) { it }
            // Applies a date filter covering the whole of 2022.
            list.onCustomDateSelected(millis(2022, 1, 1), millis(2022, 12, 31))
            // Waits until the filter is shown as applied.
            waitFor({ viewModel.viewStates.value }) { it is PaymentListState.Success && it.paymentList.selectedStartDate != null }
            // Releases the stale page, which must not be appended to the filtered list.
            nextPageAnswer.complete(Unit)
            // Waits until both loads have finished.
            waitFor({ loads.busy() }) { !it }
            val shown = (viewModel.viewStates.value as PaymentListState.Success).paymentList.paymentListItemUi!!
            // Only the filtered payments remain, newest first.
            assertEquals(listOf("2022-08-11", "2022-07-11", "2022-05-13"), shown.map { it.executionDate })
        } finally {
            nextPageAnswer.complete(Unit)
            loads.cancel()
        }
    }

    @Test
    fun aStoredSandboxComesBackWithItsUsernameWhichAConfirmationSavesAgain() {
        // FAKE data supplies the environment list.
        loadModule(PaymentsEnvironment.FAKE)
        val koinRepository = get<PaymentsRepository>()
        // Records what setEnvironment receives.
        var saved: EnvironmentData? = null
        val repository = object : PaymentsRepository by koinRepository {
            // The stored environment is a sandbox with a username.
            override suspend fun getEnvironment(): EnvironmentData = EnvironmentData.SandBox("anna", "2.0.0")
            // Captures the environment that gets saved.
            override suspend fun setEnvironment(environment: EnvironmentData) { saved = environment }
        }
        // Inline execution makes each call's effect visible as soon as it returns.
        val useCase = EnvironmentUseCase(repository, CoroutineScope(Executor { it.run() }.asCoroutineDispatcher()))
        (useCase.viewStates.value as EnvironmentState.Initializing).init()
        // Read right after init, which has finished inline.
        val shown = (useCase.viewStates.value as EnvironmentState.Success).ui
        // The stored username is shown again.
        assertEquals("anna", shown.username)
        // That stored name counts as valid.
        assertTrue(shown.isUsernameValid)
        // the sandbox picked again in the list, then confirmed with the name shown
        shown.environmentList.first { it is EnvironmentUi.SandBox }.clickEvent()
        (useCase.viewStates.value as EnvironmentState.Success).ui.onUsernameConfirmed()
        // Confirming saves the sandbox again with the same username.
        assertEquals("anna", (saved as EnvironmentData.SandBox).username)
    }

    private fun startRealEnvironment() {
        BackendStandIn.ensureRunning()
        loadModule(PaymentsEnvironment.PROD)
    }

    /**
     * Waits until the form has finished loading and set an execution date, so the confirm and date
     * callbacks exist.
     */
    private fun loaded(viewModel: PaymentDetailsViewModel) = waitFor({ viewModel.viewStates.value }) {
        it is PaymentDetailsState.Success && !it.payment.isLoading && it.payment.executionDate != null
    } as PaymentDetailsState.Success

    /**
     * Matches only once validation has ended with an error set, so it suits only an IBAN expected
     * to fail.
     */
    private fun settled(viewModel: BeneficiaryDetailsViewModel) = waitFor({ viewModel.states.value }) {
        it is BeneficiaryDetailsState.Success && !it.isValidatingIban && it.ui.iban?.validationError != null
    } as BeneficiaryDetailsState.Success
}
