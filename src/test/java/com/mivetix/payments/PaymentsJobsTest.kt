/*
 * Exercises each payments screen's view model in the fake environment, taking each from the Koin
 * graph that loadModule builds, and adds one run through the app's screens. Most tests cast the
 * first state to its Initializing type and call init. They then await the Success state and call
 * the callbacks its UI model carries. Finally they await the navigation event whose payload the
 * next screen would take as input. tearDown logs out the test login and stops Koin, so each test
 * starts with a new graph.
 */
package com.mivetix.payments

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.framework.trading.click
import com.mivetix.android.framework.trading.waitFor
import com.mivetix.android.host.DrainMainLooper
import com.mivetix.payments.PaymentsTestSupport.await
import com.mivetix.payments.PaymentsTestSupport.launchStarted
import com.mivetix.payments.PaymentsTestSupport.openPayments
import com.mivetix.payments.PaymentsTestSupport.texts
import com.mivetix.payments.PaymentsTestSupport.typeADomesticPayment
import com.mivetix.payments.presentation.navigation.model.StartDestination
import com.mivetix.payments.presentation.ui.screen.PaymentsMainActivity
import com.mivetix.payments.PaymentsTestSupport.awaitEvent
import com.mivetix.payments.PaymentsTestSupport.get
import com.mivetix.payments.PaymentsTestSupport.loadModule
import com.mivetix.payments.PaymentsTestSupport.millis
import com.mivetix.payments.PaymentsTestSupport.waitFor
import com.mivetix.payments.domain.availablepayments.model.ui.AvailablePaymentTypeUi
import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent as AvailableNav
import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase.AvailablePaymentState
import com.mivetix.payments.domain.beneficiaryaddress.usecase.BeneficiaryAddressUseCase.BeneficiaryAddressEvent
import com.mivetix.payments.domain.beneficiaryaddress.usecase.BeneficiaryAddressUseCase.BeneficiaryAddressState
import com.mivetix.payments.domain.beneficiarydetails.usecase.BeneficiaryDetailsUseCase.BeneficiaryDetailsEvent
import com.mivetix.payments.domain.beneficiarydetails.usecase.BeneficiaryDetailsUseCase.BeneficiaryDetailsState
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase.BeneficiaryListEvent
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase.BeneficiaryListState
import com.mivetix.payments.domain.country.usecase.CountryListUseCase.CountryState
import com.mivetix.payments.domain.currency.usecase.CurrencyListUseCase.CurrencyState
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase.EBillCompatibilityEvent
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase.EBillCompatibilityState
import com.mivetix.payments.domain.ebill.portal.usecase.EBillPortalUseCase.EBillPortalEvent
import com.mivetix.payments.domain.ebill.portal.usecase.EBillPortalUseCase.EBillPortalState
import com.mivetix.payments.domain.ebill.termsconditions.usecase.EBillTaCUseCase.EBillTaCEvent
import com.mivetix.payments.domain.ebill.termsconditions.usecase.EBillTaCUseCase.EBillTaCState
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase.EBillTutorialEvent
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase.EBillTutorialState
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsState
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase.PaymentDetailsEvent
import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase.PaymentDetailsState
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase.PaymentReviewEvent
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase.PaymentReviewState
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListEvent
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.presentation.PaymentsEnvironment
import com.mivetix.payments.presentation.ui.screen.availablepayment.AvailablePaymentViewModel
import com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.BeneficiaryAddressViewModel
import com.mivetix.payments.presentation.ui.screen.beneficiarydetails.BeneficiaryDetailsViewModel
import com.mivetix.payments.presentation.ui.screen.beneficiarylist.BeneficiaryListViewModel
import com.mivetix.payments.presentation.ui.screen.country.CountryListViewModel
import com.mivetix.payments.presentation.ui.screen.currency.CurrencyListViewModel
import com.mivetix.payments.presentation.ui.screen.ebill.connection.EBillConnectionViewModel
import com.mivetix.payments.presentation.ui.screen.ebill.portal.EBillPortalViewModel
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.EBillTaCFormViewModel
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.EBillTutorialViewModel
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.ExistingPaymentDetailsViewModel
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.mapper.toUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.PaymentDetailsViewModel
import com.mivetix.payments.presentation.ui.screen.paymentlist.PaymentListViewModel
import com.mivetix.payments.presentation.ui.screen.paymentlist.presenter.PaymentListPresenter.toExistingPaymentDetailsScreenItem
import com.mivetix.payments.presentation.ui.screen.paymentreview.PaymentReviewViewModel
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The payments jobs in the fake environment, through the library's Koin wiring as the app loads it. */
@RunWith(RobolectricTestRunner::class)
class PaymentsJobsTest {
    /**
     * JUnit applies the lower order as the outer rule, so DrainMainLooper wraps the Compose rule's
     * setup and teardown.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    /**
     * An empty rule launches no activity; the end-to-end test opens its own activities.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Beneficiary and address used as inputs by the address, details and review tests.
     */
    private val anna = BeneficiaryUi(iban = "CH9300762011623852957", name = "Anna Muster", bankName = "Fake Bank Name", referenceNumber = null)
    /**
     * The newline separates the street line from the postal line, and enterBeneficiaryAddress
     * types this same text so that its event equals this value.
     */
    private val annaAddress = BeneficiaryAddressUi(fullAddress = "Bahnhofstrasse 12\n8001 Zurich", country = "CH")

    @Before
    fun setUp() = loadModule(PaymentsEnvironment.FAKE)

    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun listPayments() {
        val viewModel = get<PaymentListViewModel>()
        (viewModel.viewStates.value as PaymentListState.Initializing).init()
        // await blocks until the state flow holds a Success. The list is nullable, and !! asserts
        // that it loaded.
        val items = viewModel.viewStates.await<PaymentListState.Success>().paymentList.paymentListItemUi!!
        // The fake data holds seven payments.
        assertEquals(7, items.size)
        assertEquals("eBill payment John Smith", items.first().beneficiaryName)
    }

    @Test
    fun filterPaymentsByDates() {
        val viewModel = get<PaymentListViewModel>()
        (viewModel.viewStates.value as PaymentListState.Initializing).init()
        val list = viewModel.viewStates.await<PaymentListState.Success>().paymentList
        // The range covers the whole of 2022.
        list.onCustomDateSelected(millis(2022, 1, 1), millis(2022, 12, 31))
        // Polls until a Success carries the selected start date, meaning the filtered list has
        // replaced the unfiltered one.
        val filtered = waitFor({ viewModel.viewStates.value }) {
            it is PaymentListState.Success && it.paymentList.selectedStartDate != null
        } as PaymentListState.Success
        // Only three fake payments fall in 2022, and they come in the order asserted here.
        assertEquals(listOf("2022-08-11", "2022-07-11", "2022-05-13"), filtered.paymentList.paymentListItemUi!!.map { it.executionDate })
    }

    @Test
    fun chooseNewPaymentType() {
        val viewModel = get<AvailablePaymentViewModel>()
        (viewModel.viewStates.value as AvailablePaymentState.Initializing).init()
        val items = viewModel.viewStates.await<AvailablePaymentState.Success>().ui.items
        // The same item list stays in use after each click, so each item's clickEvent must stay
        // valid across the events it sends.
        items.first { it is AvailablePaymentTypeUi.Domestic }.clickEvent()
        // Each awaitEvent waits for the next event of the named type.
        viewModel.viewEvents.awaitEvent<AvailableNav.NavigateToDomestic>()
        items.first { it is AvailablePaymentTypeUi.QR }.clickEvent()
        viewModel.viewEvents.awaitEvent<AvailableNav.NavigateToQr>()
        // The fake eBill status is NOT_REGISTERED: eBill starts with its terms and conditions.
        items.first { it is AvailablePaymentTypeUi.EBill }.clickEvent()
        viewModel.viewEvents.awaitEvent<AvailableNav.NavigateToEBillTermsAndConditions>()
    }

    @Test
    fun searchAndPickBeneficiary() {
        val viewModel = get<BeneficiaryListViewModel>()
        (viewModel.viewStates.value as BeneficiaryListState.Initializing).init()
        val all = viewModel.viewStates.await<BeneficiaryListState.Success>()
        // The fake source returns four beneficiaries.
        assertEquals(4, all.items.size)
        // The search term is lowercase, so a match relies on the search ignoring case.
        all.onSearch("muster")
        // Waits until the search has finished and narrowed the list to one entry, because
        // intermediate states can still show the full list.
        val found = waitFor({ viewModel.viewStates.value }) {
            it is BeneficiaryListState.Success && !it.isSearching && it.items.size == 1
        } as BeneficiaryListState.Success
        assertEquals("Anna Muster", found.items.single().beneficiary.name)
        found.items.single().onBeneficiarySelected()
        // A Swiss payment needs the beneficiary's address, which the fake beneficiary lacks.
        val next = viewModel.viewEvents.awaitEvent<BeneficiaryListEvent.NavigationEvent.NavigateToBeneficiaryAddress>()
        // The event carries the fake list entry's IBAN, which is not the one held in the anna
        // field.
        assertEquals("CH9300762011623852958", next.beneficiary.iban)
        assertEquals(PaymentTypeUi.SWISS, next.paymentType)
    }

    @Test
    fun enterBeneficiaryDetails() {
        val viewModel = get<BeneficiaryDetailsViewModel>()
        (viewModel.states.value as BeneficiaryDetailsState.Initializing).init()
        // The state is awaited again before each callback, because each Success carries its own UI
        // model and callbacks.
        viewModel.states.await<BeneficiaryDetailsState.Success>().ui.onNameChange("Anna Muster")
        // Typed in lowercase with spaces, so the test also relies on the IBAN being normalised
        // before validation.
        viewModel.states.await<BeneficiaryDetailsState.Success>().ui.onIbanChange("ch93 0076 2011 6238 5295 7")
        // canContinue alone is not enough; the IBAN check has to have finished too.
        val validated = waitFor({ viewModel.states.value }) {
            it is BeneficiaryDetailsState.Success && !it.isValidatingIban && it.ui.canContinue
        } as BeneficiaryDetailsState.Success
        validated.ui.onContinue()
        val next = viewModel.events.awaitEvent<BeneficiaryDetailsEvent.NavigationEvent.NavigateToBeneficiaryAddress>()
        assertEquals("Anna Muster", next.beneficiary.name)
        // The bank name comes from the fake IBAN lookup, not from input.
        assertEquals("Fake Bank Name", next.beneficiary.bankName)
        assertEquals(PaymentTypeUi.SWISS, next.paymentTypeUi)
    }

    @Test
    fun enterBeneficiaryAddress() {
        val viewModel = get<BeneficiaryAddressViewModel>()
        (viewModel.states.value as BeneficiaryAddressState.Initializing).init(null, anna, PaymentTypeUi.SWISS)
        val loaded = viewModel.states.await<BeneficiaryAddressState.Success>()
        // The country is prefilled as CH.
        assertEquals("CH", loaded.address!!.addressUi.country)
        loaded.address!!.onAddressChange("Bahnhofstrasse 12\n8001 Zurich")
        // The latest Success is awaited so the typed address is reflected in canContinue.
        val typed = viewModel.states.await<BeneficiaryAddressState.Success>()
        assertTrue(typed.address!!.canContinue)
        typed.address!!.onContinue()
        val next = viewModel.events.awaitEvent<BeneficiaryAddressEvent.NavigationEvent.NavigateToPaymentDetails>()
        // Data-class equality compares both the full address and the country.
        assertEquals(annaAddress, next.beneficiaryAddress)

        val countries = get<CountryListViewModel>()
        (countries.viewStates.value as CountryState.Initializing).init("CH")
        val list = countries.viewStates.await<CountryState.Success>()
        // single also asserts that exactly one country is selected.
        assertEquals("CH", list.items.single { it.isSelected }.code)
        list.items.first { it.code == "DE" }.clickEvent()
        // Clicking DE moves the selection away from CH.
        assertEquals("DE", countries.viewStates.await<CountryState.Success>().items.single { it.isSelected }.code)
    }

    @Test
    fun enterAmountDateAndCurrency() {
        val viewModel = get<PaymentDetailsViewModel>()
        (viewModel.viewStates.value as PaymentDetailsState.Initializing).init(PaymentTypeUi.SWISS, anna, annaAddress, null, null)
        // Waits until loading ends and an execution date has been set, because the account and
        // currency arrive first.
        val loaded = waitFor({ viewModel.viewStates.value }) {
            it is PaymentDetailsState.Success && !it.payment.isLoading && it.payment.executionDate != null
        } as PaymentDetailsState.Success
        // The currency defaults to CHF, and an account is preselected.
        assertEquals("CHF", loaded.payment.selectedCurrency!!.code)
        assertNotNull(loaded.payment.selectedAccount)
        loaded.payment.onCurrencyCodeSelected!!("EUR")
        // Changing the currency reloads the details, so the test waits for EUR together with a
        // fresh execution date.
        waitFor({ viewModel.viewStates.value }) {
            it is PaymentDetailsState.Success && it.payment.selectedCurrency?.code == "EUR" && it.payment.executionDate != null
        }
        (viewModel.viewStates.value as PaymentDetailsState.Success).payment.onAmountChanged!!("150.50")
        val filled = viewModel.viewStates.await<PaymentDetailsState.Success>().payment
        // BigDecimal equality includes the scale, so the typed "150.50" must keep both decimals.
        assertEquals(BigDecimal("150.50"), filled.amount)
        assertTrue(filled.isValid)
        filled.onConfirmation!!()
        val next = viewModel.viewEvents.awaitEvent<PaymentDetailsEvent.NavigationEvent.NavigateToPaymentConfirmation>()
        assertEquals(CurrencyAmountUi(BigDecimal("150.50"), "EUR"), next.currencyAmount)
        // The operation id comes from the fake source.
        assertEquals("1234", next.paymentSummary.operationId)
        assertEquals(filled.executionDate, next.paymentSummary.executionDate)

        val currencies = get<CurrencyListViewModel>()
        (currencies.viewStates.value as CurrencyState.Initializing).init("EUR", PaymentTypeUi.SWISS)
        val list = currencies.viewStates.await<CurrencyState.Success>()
        // CHF and EUR come first, and the remaining codes follow in alphabetical order.
        assertEquals(listOf("CHF", "EUR", "AED", "GBP", "JPY", "USD"), list.items.map { it.code })
        // The code passed to init is the selected one.
        assertEquals("EUR", list.items.single { it.isSelected }.code)
    }

    @Test
    fun reviewAndConfirmPayment() {
        val details = get<PaymentDetailsViewModel>()
        (details.viewStates.value as PaymentDetailsState.Initializing).init(PaymentTypeUi.SWISS, anna, annaAddress, CurrencyAmountUi(BigDecimal("80"), "CHF"), "Rent")
        val ready = waitFor({ details.viewStates.value }) {
            it is PaymentDetailsState.Success && !it.payment.isLoading && it.payment.executionDate != null
        } as PaymentDetailsState.Success
        ready.payment.onConfirmation!!()
        val toReview = details.viewEvents.awaitEvent<PaymentDetailsEvent.NavigationEvent.NavigateToPaymentConfirmation>()
        // The app declares its authentication library once its asynchronous start has finished.
        waitFor({ GlobalContext.get().getOrNull<AuthenticationLibrary>() }) { it != null }

        val viewModel = get<PaymentReviewViewModel>()
        (viewModel.viewStates.value as PaymentReviewState.Initializing)
            .init(toReview.beneficiary, toReview.beneficiaryAddress, toReview.currencyAmount, toReview.paymentSummary)
        val review = viewModel.viewStates.await<PaymentReviewState.Success>().payment
        assertEquals("Anna Muster", review.beneficiaryName)
        // The review shows the amount with two decimals, so it equals 80.00 and not 80.
        assertEquals(BigDecimal("80.00"), review.paymentAmount)
        assertEquals("Rent", review.remittanceInfo)
        review.onConfirmClick()
        val result = viewModel.viewEvents.awaitEvent<PaymentReviewEvent.NavigationEvent.NavigateToSuccess>()
        // The payment id comes from the fake source.
        assertEquals("3221888444", result.paymentId)
        // The execution date from the details step is carried unchanged to the result.
        assertEquals(toReview.paymentSummary.executionDate, result.executionDate)
    }

    @Test
    fun fromTheAppsStartTheReviewNamesTheCountryAndTheExecutionDateWhichTheResultRepeats() {
        // Logs in first, so the payments screens open without a login step.
        TestLogin.logIn()
        // use closes the activity scenario when the block ends.
        compose.openPayments().use {
            compose.click("Domestic")
            // Starts PaymentsMainActivity directly at the domestic payment destination, and closes
            // it on leaving the block.
            compose.launchStarted(PaymentsMainActivity::class.java, StartDestination.ToDomestic).use {
                compose.typeADomesticPayment("CH93 0076 2011 6238 5295 7", "80")
                // The texts shown on the review screen, in screen order.
                val review = compose.texts()
                assertTrue(review.toString(), "Switzerland" in review && "Execution date" in review)
                // Takes the text right after the label, so this relies on the value following its
                // label in screen order.
                val date = review[review.indexOf("Execution date") + 1]
                compose.click("Submit")
                // The confirmation must repeat exactly the date the review showed.
                compose.waitFor(hasText("Your payment was sent. It will be executed on $date."))
            }
        }
    }

    @Test
    fun viewAndDeleteExistingPayment() {
        val list = get<PaymentListViewModel>()
        (list.viewStates.value as PaymentListState.Initializing).init()
        list.viewStates.await<PaymentListState.Success>().paymentList.paymentListItemUi!!
            .first { it.reasonForPayment == "Payment list fake data -- PENDING 3" }.onItemClicked()
        val picked = list.viewEvents.awaitEvent<PaymentListEvent.NavigationEvent.NavigateToPaymentDetails>().paymentList

        val viewModel = get<ExistingPaymentDetailsViewModel>()
        (viewModel.viewStates.value as ExistingPaymentDetailsState.Initializing).init(picked.toExistingPaymentDetailsScreenItem().toUi())
        val shown = viewModel.viewStates.await<ExistingPaymentDetailsState.Success>().payment
        assertEquals("John Smith", shown.beneficiaryName)
        assertEquals(PaymentTypeUi.SWISS, shown.paymentType)
        // Deleting leads back up, out of the details screen.
        shown.onDeletePayment()
        viewModel.viewEvents.awaitEvent<ExistingPaymentDetailsEvent.NavigationEvent.NavigateUp>()
    }

    @Test
    fun eBillTutorial() {
        val viewModel = get<EBillTutorialViewModel>()
        // In a new graph the tutorial is not yet completed, so the check sends the tutorial route.
        viewModel.checkTutorialShownFirstTime()
        viewModel.events.awaitEvent<EBillTutorialEvent.NavigationEvent.NavigateToTutorial>()
        (viewModel.states.value as EBillTutorialState.Initializing).init()
        val tutorial = viewModel.states.await<EBillTutorialState.Success>().tutorialUi
        // The fake tutorial has three pages.
        assertEquals(3, tutorial.items.size)
        tutorial.onComplete()
        viewModel.events.awaitEvent<EBillTutorialEvent.NavigationEvent.NavigateToTermsAndConditions>()
        // The repository call is a suspend function, so runBlocking waits for its result.
        assertTrue(runBlocking { get<PaymentsRepository>().wasTutorialCompleted() })
    }

    @Test
    fun eBillTermsAndConditionsOpenThePortal() {
        val viewModel = get<EBillTaCFormViewModel>()
        (viewModel.states.value as EBillTaCState.Initializing).init()
        // The switch only updates state; the accepted value is read from the next Success.
        viewModel.states.await<EBillTaCState.Success>().ui.onTaCSwitched(true)
        val accepted = viewModel.states.await<EBillTaCState.Success>().ui
        assertTrue(accepted.isTaCAccepted)
        accepted.onActivate()
        val portal = viewModel.events.awaitEvent<EBillTaCEvent.NavigationEvent.NavigateToEBillWebView>()
        // The URL is given as the failure message, so a wrong portal address shows in the report.
        assertTrue(portal.url, portal.url.startsWith("https://ebill-portal-xp.np.six-group.com/ebill-portal/sso/"))
    }

    @Test
    fun eBillPortalAccessAndUnsubscribe() {
        val viewModel = get<EBillPortalViewModel>()
        (viewModel.states.value as EBillPortalState.Initializing).init()
        // Requesting access leads to the portal.
        viewModel.states.await<EBillPortalState.Success>().ui.onAccessClick()
        viewModel.events.awaitEvent<EBillPortalEvent.NavigationEvent.NavigateToPortal>()
        // Waits for a Success again before unsubscribing, so the unsubscribe acts on a settled
        // state.
        viewModel.states.await<EBillPortalState.Success>()
        viewModel.unSubscribeEBill()
        viewModel.events.awaitEvent<EBillPortalEvent.NavigationEvent.NavigateToPaymentsList>()
    }

    @Test
    fun eBillConnection() {
        val viewModel = get<EBillConnectionViewModel>()
        (viewModel.states.value as EBillCompatibilityState.Initializing).init("6")
        val connection = viewModel.states.await<EBillCompatibilityState.Success>().ui
        // The fake reports the account as compatible and not yet subscribed.
        assertTrue(connection.isCompatible)
        assertFalse(connection.subscriptionCompleted)
        // Subscribing leads back to payments.
        viewModel.subscribeEBill()
        viewModel.events.awaitEvent<EBillCompatibilityEvent.NavigationEvent.NavigateToPayments>()
    }
}
