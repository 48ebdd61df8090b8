/*
 * Exercises the onboarding jobs with the library loaded for FAKE through the app's Koin wiring:
 * sign-up, OTP, identification, proof of residence, contracts, first deposit, additional questions
 * and clarifications. Some tests go through use cases and view models, others through the screens.
 * The compose rule hosts MainActivity. Other screens are started with Robolectric or
 * ActivityScenario, and their Compose nodes are found through the same rule.
 * PinnedFakeFailures.failing makes the fakes fail; setUp clears it, and each test that sets it
 * clears it again. openSignUpForm, chooseNationality and pickBirthDate bring the sign-up form to
 * the state later tests need.
 */
package com.mivetix.onboarding

import com.mivetix.android.host.DrainMainLooper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import java.time.format.TextStyle
import java.util.Locale
import androidx.test.core.app.ActivityScenario
import java.time.LocalDate
import androidx.navigation.findNavController
import com.mivetix.android.MainActivity
import com.mivetix.android.framework.login.ui.LoginDialog
import com.mivetix.onboarding.OnboardingTestSupport.lastEvent
import com.mivetix.onboarding.OnboardingTestSupport.chooseFile
import com.mivetix.onboarding.OnboardingTestSupport.clickText
import com.mivetix.onboarding.OnboardingTestSupport.settle
import com.mivetix.onboarding.OnboardingTestSupport.typeCode
import com.mivetix.onboarding.OnboardingTestSupport.typeInto
import com.mivetix.onboarding.OnboardingTestSupport.waitFor
import com.mivetix.onboarding.domain.common.model.MimeTypeEntity
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.clarification.model.SubmitClarificationEntity
import com.mivetix.onboarding.domain.dao.clarification.useCases.AdditionalQuestionsUseCases
import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationUseCases
import com.mivetix.onboarding.domain.dao.contract.model.ContractEntity
import com.mivetix.onboarding.domain.dao.contract.model.SignContactResultEntity
import com.mivetix.onboarding.domain.dao.contract.useCases.ContractUseCases
import com.mivetix.onboarding.domain.dao.firstDeposit.FirstDepositUseCases
import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.otp.NeedsOtpUseCase
import com.mivetix.onboarding.presentation.OnboardingEnvironment
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.additionalquestions.AdditionalQuestionsActivity
import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationActivity
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractActivity
import com.mivetix.onboarding.presentation.ui.screen.contract.preview.ContractPreviewFragment
import com.mivetix.onboarding.presentation.ui.screen.countrylist.CountryListViewModel
import com.mivetix.onboarding.presentation.ui.screen.datepicker.DatePickerDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.FirstDepositActivity
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationActivity
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.idcard.IdCardViewModel
import com.mivetix.onboarding.presentation.ui.screen.otp.OtpRoute
import com.mivetix.onboarding.presentation.ui.screen.otp.input.OtpInputViewModel
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.ProofOfResidenceActivity
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpActivity
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.screen.signup.page.SignUpPageViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.password.PasswordViewModel
import com.mivetix.onboarding.presentation.ui.screen.welcome.WelcomeActivity
import com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist.ActionListViewModel
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem
import android.widget.EditText
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.navigation.NavController
import com.mivetix.android.host.windowViews
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.idcard.IdCardData
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.idcard.IdCardScreen
import com.mivetix.onboarding.presentation.ui.screen.welcome.WelcomeRoute
import com.mivetix.onboarding.presentation.ui.screen.welcome.WelcomeViewModel
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItem
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The onboarding jobs in the app's environment (fake), through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PinnedFakeFailures::class, BlankPdfPages::class], instrumentedPackages = [UTILS_PACKAGE])
class OnboardingJobsTest {
    /**
     * Order 0 puts the looper rule around the compose rule.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each test reads the context its own startOnboarding created.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // The flag lives on PinnedFakeFailures, not on the test instance, so it is reset before
        // every test in case an earlier test left it set.
        PinnedFakeFailures.failing = false
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The library as the login dialog's "open account" leaves it (see the first test). */
    private fun startOnboarding() = OnboardingTestSupport.initializeLibrary(OnboardingEnvironment.FAKE)

    private fun text(id: Int) = compose.activity.getString(id)

    /**
     * True when at least one node has this text; unlike onNodeWithText, it fails neither when
     * there is no match nor when there are several.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The sign-up as the login dialog's "Open account now" starts it (see the first test), on its first form page. */
    private fun openSignUpForm(): ActivityScenario<SignUpActivity> {
        // The dialog is shown inside MainActivity so that its button can start the sign-up.
        compose.activity.setContent { LoginDialog(onLoginSuccessful = {}, onLoginCancelled = {}) }
        compose.onNodeWithText("Open account now", substring = true).performClick()
        compose.waitForIdle()
        // Robolectric records the started intent instead of launching it; the intent is then
        // launched through ActivityScenario so the sign-up actually runs.
        val started = shadowOf(compose.activity).nextStartedActivity
        // Clears the dialog so its nodes do not mix with the sign-up's nodes in the rule's tree.
        compose.activity.setContent {}
        return ActivityScenario.launch<SignUpActivity>(started).also {
            compose.clickText(text(R.string.onboarding_signup_welcome_btn_start))
            compose.waitFor { shown("First name") }
        }
    }

    /** Chooses [country] in the nationality's country list. */
    private fun chooseNationality(country: String) {
        // performScrollTo comes first because the field may be below the visible part of the form.
        compose.onNode(hasText("Nationality") and hasClickAction()).performScrollTo().performClick()
        compose.clickText(country)
    }

    /** Picks 12 March 1988 in the birth date's picker, which opens on the years, in the month 18 years back. */
    private fun pickBirthDate() {
        compose.onNode(hasText("Date of birth") and hasClickAction()).performScrollTo().performClick()
        compose.waitFor { compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("1988"))
        compose.clickText("1988")
        // Starting from this month of 1988, March lies behind when the current month is after
        // March and ahead otherwise: in July that means four previous-month clicks, in January two
        // next-month clicks, and in March none.
        val month = if (LocalDate.now().monthValue > 3) text(R.string.onboarding_content_description_previous_month)
            else text(R.string.onboarding_content_description_next_month)
        // Several nodes can share the same description, and the last one is clicked.
        while (!shown("March 1988")) compose.onAllNodes(hasContentDescription(month)).onLast().performClick()
        compose.clickText("12")
        // (the picker hands the day over after a short delay on the Compose clock)
        compose.mainClock.advanceTimeBy(1_000)
    }

    @Test
    fun openAccountInTheLoginDialogStartsTheSignUp() {
        compose.activity.setContent { LoginDialog(onLoginSuccessful = {}, onLoginCancelled = {}) }
        compose.waitForIdle()
        compose.onNodeWithText("Open account now", substring = true).performClick()
        compose.waitForIdle()
        val started = shadowOf(compose.activity).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, started.component?.className)
        // A default of true means a missing extra also fails this check.
        assertEquals(false, started.getBooleanExtra(SignUpActivity.EXTRA_IS_AUTH, true))
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, started).setup().get()
        // Ten 100 ms steps of the main looper let the navigation graph settle before its
        // destination is read.
        repeat(10) { ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100)) }
        assertEquals(R.id.fragment_sign_up_welcome, signUp.findNavController(R.id.container).currentDestination?.id)
    }

    @Test
    fun signUpFillsTheFormPagesThenSetsThePassword() {
        startOnboarding()
        val page = koin.get<SignUpPageViewModel>()
        // Waits for the fake to deliver the pages before any values are set.
        settle { page.data?.pages != null }
        assertEquals(0, page.data!!.pagePointer)
        mapOf("salutation" to "MRS", "firstName" to "Anna", "lastName" to "Muster", "birthDate" to "1980-04-02",
            "nationality" to "ch").forEach { (key, value) -> page.updateValue(key, value, shouldDebounce = false) }
        // pagePointer is expected to move from 0 to 1.
        page.intentChangePage(1)
        settle { page.data!!.pagePointer == 1 }
        mapOf("street" to "Bahnhofstrasse 1", "zipCode" to "8001", "city" to "Zurich", "terms" to "true")
            .forEach { (key, value) -> page.updateValue(key, value, shouldDebounce = false) }
        // On the last page, the same call ends the form with GotoPassword instead of moving to
        // another page.
        page.intentChangePage(1)
        settle { page.lastEvent() == SignUpRoute.SignUpPageRoute.GotoPassword }

        val password = koin.get<PasswordViewModel>()
        password.onPasswordUpdated("Secret#2024pass")
        password.onConfirmPasswordUpdated("Secret#2024pass")
        // The password and its confirmation match and are accepted; this is checked without a
        // wait.
        assertTrue(password.data!!.isPasswordValidated)
        password.gotoNext()
        settle { password.lastEvent() == SignUpRoute.SignUpPasswordRoute.GotoProcessing }
    }

    @Test
    fun otpIsRequestedAndVerified() {
        startOnboarding()
        // Before verification the fake requires an OTP; after it, NeedsOtpUseCase must answer
        // false.
        assertTrue(runBlocking { koin.get<NeedsOtpUseCase>()(Unit) })
        val otp = koin.get<OtpInputViewModel>()
        otp.intentRequestOtp(OtpContactTypeEntity.SMS)
        settle { otp.data?.otpRequest != null }
        otp.intentSetOtpCode("000000")
        // Waits for the typed code to reach otpCode, so that verification sends the full code.
        settle { otp.otpCode.value == "000000" }
        otp.intentVerifyOtpCode()
        settle { otp.lastEvent() == OtpRoute.InputRoute.GotoSuccess }
        assertEquals(true, otp.data!!.otpVerified)
        assertFalse(runBlocking { koin.get<NeedsOtpUseCase>()(Unit) })
    }

    @Test
    fun theWelcomeCodeScreenTakesTheSmsCodeAndShowsTheSteps() {
        startOnboarding()
        // use closes the scenario at the end, so its activity does not outlive the test.
        ActivityScenario.launch(WelcomeActivity::class.java).use {
            compose.clickText(text(R.string.onboarding_welcome_btn_start))
            compose.clickText(text(R.string.onboarding_otp_selection_type_sms))
            compose.typeCode("000000")
            compose.clickText(text(R.string.onboarding_otp_input_verify))
            compose.waitFor { shown(text(R.string.onboarding_action_header_title)) }
        }
    }

    @Test
    fun theActionListOpensTheActivityOfEachStepNotYetCompleted() {
        startOnboarding()
        val list = koin.get<ActionListViewModel>()
        list.intentLoadData()
        // Waits for the steps, then pauses reloading so the list is not replaced while each step
        // is launched.
        settle { list.data?.actions?.isNotEmpty() == true }
        list.intentPauseReload()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // (the fake environment draws the steps' statuses at random; a completed step opens nothing,
        // except the contracts, which can always be read again)
        list.data!!.actions.forEach { action ->
            action.launchActivity(welcome)
            // Takes the started intent off the queue, so each step reads only its own intent; the
            // result is null when nothing was started.
            val opened = shadowOf(welcome).nextStartedActivity
            val expected = when (action) {
                is OnboardingActionItem.Unknown -> null
                is OnboardingActionItem.SignContracts -> ContractActivity::class.java
                else -> if (action.status == OnboardingActionItem.Status.COMPLETED) null else when (action) {
                    is OnboardingActionItem.OnlineIdentification -> OnlineIdentificationActivity::class.java
                    is OnboardingActionItem.ProofOfResidence -> ProofOfResidenceActivity::class.java
                    is OnboardingActionItem.FirstDeposit -> FirstDepositActivity::class.java
                    is OnboardingActionItem.AdditionalQuestions -> AdditionalQuestionsActivity::class.java
                    else -> ClarificationActivity::class.java
                }
            }
            assertEquals(expected?.name, opened?.component?.className)
            if (expected != null) {
                // Each expected activity is built from its own intent and must still be running
                // after the looper settles.
                val activity = Robolectric.buildActivity(expected, opened).setup().get()
                repeat(10) { ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100)) }
                assertFalse(expected.simpleName, activity.isFinishing)
            }
        }
    }

    @Test
    fun identificationUploadsTheCapturedIdCardSides() {
        startOnboarding()
        val idCard = koin.get<IdCardViewModel>()
        idCard.intentUploadDocuments(listOf(
            UploadDocumentEntity(OnboardingTestSupport.contentUriOf("front.jpeg", OnboardingTestSupport.photo()), DocumentCategoryEntity.ID_CARD_FRONT_ONLINE),
            UploadDocumentEntity(OnboardingTestSupport.contentUriOf("back.jpeg", OnboardingTestSupport.photo()), DocumentCategoryEntity.ID_CARD_BACK_ONLINE),
        ))
        // Waits for either an event or an error, so a failed upload also ends the wait and the
        // assertion shows which one happened.
        settle { idCard.lastEvent() != null || idCard.liveError.value != null }
        assertEquals(OnlineIdentificationRoute.IdCardRoute.GotoSuccess, idCard.lastEvent())
        // After the upload, the fake's document list is empty.
        assertTrue(runBlocking { koin.get<DocumentUseCases>().getDocumentList() }.isEmpty())
    }

    @Test
    fun proofOfResidenceUploadsTheChosenDocument() {
        startOnboarding()
        runBlocking {
            val documents = koin.get<DocumentUseCases>()
            // The PDF type must be supported for proof of residence before a PDF is uploaded.
            assertTrue(MimeTypeEntity.APPLICATION_PDF in documents.getSupportedFileTypesPerCategory(DocumentCategoryEntity.PROOF_OF_RESIDENCE))
            documents.uploadDocuments(listOf(UploadDocumentEntity(
                OnboardingTestSupport.contentUriOf("bill.pdf", OnboardingTestSupport.pdf()), DocumentCategoryEntity.PROOF_OF_RESIDENCE)))
        }
    }

    @Test
    fun contractsAreListedPreviewedAndSigned() = runBlocking {
        startOnboarding()
        val contracts = koin.get<ContractUseCases>()
        val list = contracts.getContracts()
        assertEquals("Contract OK (to be signed)", list.first().name)
        assertEquals(ContractEntity.Status.OK, list.first().status)
        val file = contracts.getContract(list.first().document.documentId)
        // The fetched file is a PDF: its bytes start with %PDF.
        assertTrue(File(file.path).readBytes().decodeToString().startsWith("%PDF"))
        assertEquals(SignContactResultEntity.IN_PROGRESS, contracts.signContract(list.first().document.documentId))
    }

    @Test
    fun aContractOpensInItsPreviewIsReadAndSigned() {
        startOnboarding()
        // ContractActivity is built directly, and its list is found through the compose rule.
        val contracts = Robolectric.buildActivity(ContractActivity::class.java).setup().get()
        val nav = contracts.findNavController(R.id.container)
        compose.clickText("Contract OK (to be signed)")
        compose.waitFor { nav.currentDestination?.id == R.id.fragment_contract_preview }
        // The preview is the first child fragment of the nav host, which is the primary navigation
        // fragment.
        val preview = contracts.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as ContractPreviewFragment
        // BlankPdfPages opens every PDF as a single page, so the preview holds exactly one bitmap.
        compose.waitFor { preview.viewModel.data?.bitmapList?.size == 1 }
        compose.clickText(contracts.getString(R.string.onboarding_contract_btn_sign))
        compose.clickText(contracts.getString(R.string.onboarding_contract_disclaimer_accept))
        // (the fake environment's signing is always still in progress)
        compose.waitFor { compose.onAllNodesWithText(contracts.getString(R.string.onboarding_contract_in_progress_message)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aProofOfResidenceIsChosenAndUploadedAndAFailedUploadRetried() {
        startOnboarding()
        val proof = Robolectric.buildActivity(ProofOfResidenceActivity::class.java).setup().get()
        compose.clickText(proof.getString(R.string.onboarding_proof_of_residence_instructions_upload_document))
        compose.clickText(proof.getString(R.string.onboarding_proof_of_residence_instructions_select_source_file))
        // the document picker gives the chosen file
        val picker = shadowOf(proof).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(proof).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse(OnboardingTestSupport.contentUriOf("bill.pdf", OnboardingTestSupport.pdf()))))
        // While the flag is set the upload fails, which brings up the retry button; clearing the
        // flag lets the retry succeed.
        PinnedFakeFailures.failing = true
        compose.clickText(proof.getString(R.string.onboarding_upload_document_upload_button_label))
        compose.waitFor { compose.onAllNodesWithText(proof.getString(R.string.onboarding_retry)).fetchSemanticsNodes().isNotEmpty() }
        PinnedFakeFailures.failing = false
        compose.clickText(proof.getString(R.string.onboarding_retry))
        compose.waitFor { compose.onAllNodesWithText(proof.getString(R.string.onboarding_upload_document_success_message)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anUnsupportedFileNamesTheDocumentAndItsFailedUploadSaysSo() {
        startOnboarding()
        ActivityScenario.launch(ProofOfResidenceActivity::class.java).use { scenario ->
            compose.chooseFile(scenario, "notes.txt", "My address".toByteArray())
            compose.clickText(text(R.string.onboarding_upload_document_upload_button_label))
            // The error names both the unsupported type and the document category.
            compose.waitFor { shown("This file type is not supported for Proof of residence.") && shown("Upload failed") }
        }
    }

    @Test
    fun theNewPasswordIsSetAndItsSuccessScreenShown() {
        startOnboarding()
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        val nav = signUp.findNavController(R.id.container)
        // (the form pages before it: signUpFillsTheFormPagesThenSetsThePassword)
        compose.waitFor { nav.currentDestination?.id == R.id.fragment_sign_up_welcome }
        // Navigates straight to the password page, skipping the form pages.
        nav.navigate(R.id.goto_password)
        listOf(R.string.onboarding_password_field_first_title, R.string.onboarding_password_field_confirm_title).forEach {
            // Each field is matched by its title among the nodes that accept text.
            val field = hasSetTextAction() and hasText(signUp.getString(it), substring = true)
            compose.waitFor { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(field).performTextInput("Secret#2024pass")
        }
        compose.clickText(signUp.getString(R.string.onboarding_next))
        compose.waitFor { compose.onAllNodesWithText(signUp.getString(R.string.onboarding_password_success_title)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun typingInTheSignUpFormThenPausingKeepsTheForm() {
        openSignUpForm().use {
            // the form's debouncer calls back from its own thread once the typing has paused for 800 ms
            fun pause() = (System.currentTimeMillis() + 1_500).let { end -> compose.waitFor { System.currentTimeMillis() > end } }
            compose.typeInto("First name", "Anna")
            pause()
            compose.typeInto("Last name", "Muster")
            pause()
            // The first name still shows Anna after the second field's debounced update.
            compose.onNode(hasText("First name") and hasText("Anna")).assertExists()
        }
    }

    @Test
    fun aRequiredFieldLeftEmptyAsksToFillItIn() {
        openSignUpForm().use {
            // Next on the empty first page shows the required-field message.
            compose.clickText(text(R.string.onboarding_next))
            compose.waitFor { shown("Please fill in this field correctly.") }
        }
    }

    @Test
    fun theChosenNationalityShowsTheCountryName() {
        openSignUpForm().use {
            chooseNationality("Switzerland")
            compose.waitFor { compose.onAllNodes(hasText("Nationality") and hasText("Switzerland")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun theChosenBirthDateShowsAsItsPlaceholderSays() {
        openSignUpForm().use {
            pickBirthDate()
            // 12 March 1988 shows as 12.03.1988.
            compose.waitFor { compose.onAllNodes(hasText("Date of birth") and hasText("12.03.1988")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun aSwipeOverTheBirthDateCalendarShowsTheNextMonth() {
        openSignUpForm().use {
            compose.onNode(hasText("Date of birth") and hasClickAction()).performScrollTo().performClick()
            compose.waitFor { compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("1988"))
            compose.clickText("1988")
            // (the picker opens in the month 18 years back, so on this month of 1988)
            val next = LocalDate.now().withYear(1988).plusMonths(1)
            compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeLeft() }
            compose.waitFor { shown("${next.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${next.year}") }
        }
    }

    @Test
    fun theSignUpEmailAddressIsChangedToAValidAddressOnly() {
        openSignUpForm().use {
            compose.clickText("Mrs")
            compose.typeInto("First name", "Anna")
            compose.typeInto("Last name", "Muster")
            pickBirthDate()
            chooseNationality("Switzerland")
            compose.clickText(text(R.string.onboarding_next))
            mapOf("Street and number" to "Bahnhofstrasse 1", "Postcode" to "8001", "City" to "Zürich")
                .forEach { (title, value) -> compose.typeInto(title, value) }
            // onNode expects exactly one match, so the address page must have a single toggleable
            // node.
            compose.onNode(isToggleable()).performClick()
            compose.clickText(text(R.string.onboarding_next))
            compose.typeInto(text(R.string.onboarding_password_field_first_title), "Secret#2024pass")
            compose.typeInto(text(R.string.onboarding_password_field_confirm_title), "Secret#2024pass")
            compose.clickText(text(R.string.onboarding_next))
            // the password's success screen over the e-mail page is closed
            compose.waitFor { shown(text(R.string.onboarding_password_success_title)) }
            // The last back button closes the success screen and returns to the e-mail page.
            compose.onAllNodes(hasContentDescription(text(R.string.onboarding_content_description_back)) and hasClickAction()).onLast().performClick()
            compose.clickText(text(R.string.onboarding_email_change_address))
            compose.waitFor { shown("Enter a new e-mail address to replace test@test.com.") }
            // anna.muster@example has no domain ending, so the validation error appears; the full
            // address is then accepted and sent.
            compose.onNode(hasSetTextAction()).performTextInput("anna.muster@example")
            compose.waitFor { shown(text(R.string.onboarding_email_validation_error)) }
            compose.onNode(hasSetTextAction()).performTextReplacement("anna.muster@example.ch")
            compose.clickText(text(R.string.onboarding_email_confirm_and_send))
            compose.waitFor { shown("We have sent an e-mail to anna.muster@example.ch.") }
        }
    }

    @Test
    fun firstDepositShowsCountriesAndPaymentDetailsThenSubmits() = runBlocking {
        startOnboarding()
        val deposit = koin.get<FirstDepositUseCases>()
        assertTrue(deposit.getSupportedFirstDepositCountries().isNotEmpty())
        deposit.setFirstDepositCountry("ch")
        assertEquals("ch", deposit.getFirstDepositCountry())
        // getPaymentRequisites can return null; with the country set to ch, the fake returns
        // details with this IBAN.
        val requisites = deposit.getPaymentRequisites()!!
        assertEquals("CH37 0483 5284 2385 2300 0", requisites.iban)
        deposit.submitFirstDepositIdentification()
    }

    @Test
    fun additionalQuestionsOpenTheirWebPage() = runBlocking {
        startOnboarding()
        val param = koin.get<AdditionalQuestionsUseCases>().getAdditionalQuestionsParam()
        assertEquals("q=success", param.completedPath)
    }

    @Test
    fun clarificationsAreListedAndAnswered() = runBlocking {
        startOnboarding()
        // Loads the actions together with their clarifications first, so looking one up by id can
        // find it.
        koin.get<OnboardingRepository>().getOnboardingActions(includeClarifications = true)
        val clarifications = koin.get<ClarificationUseCases>()
        val questions = clarifications.getClarificationByIdOrNull("Questions clarification")!!
        assertTrue(questions is OnboardingActionEntity.Clarification.Questions)
        // The submission answers the questions clarification with a single value.
        clarifications.submitClarification(SubmitClarificationEntity(questions.clarificationId, "Salary"))
    }

    @Test
    fun theDatePickerGivesTheChosenDay() {
        startOnboarding()
        var picked: String? = null
        // The picker opens on 2 April 1980, so tapping 15 picks 1980-04-15.
        DatePickerDialogFragment.getInstance("1980-04-02", onDateSelected = { picked = it })
            .show(compose.activity.supportFragmentManager, "datePicker")
        compose.waitForIdle()
        compose.onNodeWithText("15").performClick()
        // The picker hands the day over after a delay on the Compose clock, so the clock is
        // advanced by 2 s.
        compose.mainClock.advanceTimeBy(2_000)
        compose.waitForIdle()
        assertEquals("1980-04-15", picked)
    }

    @Test
    fun theCountryPickerListsAndFiltersTheFirstDepositCountries() {
        startOnboarding()
        val picker = koin.get<CountryListViewModel>()
        picker.intentLoadData(null)
        settle { picker.data?.supportedCountries?.isNotEmpty() == true }
        // The filter switz narrows the list to Switzerland, whose code is ch.
        picker.filterCountryList("switz")
        assertEquals(listOf("ch"), picker.data!!.supportedCountries!!.map { it.code })
    }

    @Test
    fun theActionListPausedBeforeItsFirstAnswerLoadsOnResume() {
        startOnboarding()
        val list = koin.get<ActionListViewModel>()
        // the screen resumes (load), is paused before the steps came, then resumes again
        list.intentLoadData()
        list.intentPauseReload()
        // Load, pause before any answer arrives, then load again: the second load must still bring
        // the steps.
        list.intentLoadData()
        settle { list.data?.actions?.isNotEmpty() == true }
        list.intentPauseReload()
    }

    @Test
    fun aFailedWelcomeLoadStillLetsTheUserLogOut() {
        startOnboarding()
        // Set before the view model is created, so its first load fails.
        PinnedFakeFailures.failing = true
        try {
            val welcome = koin.get<WelcomeViewModel>()
            settle { welcome.liveError.value != null }
            PinnedFakeFailures.failing = false
            // Logout must work even though the welcome data never arrived.
            welcome.intentLogout()
            settle { welcome.lastEvent() == WelcomeRoute.GotoLogout }
        } finally {
            // Cleared again even if an assertion failed.
            PinnedFakeFailures.failing = false
        }
    }

    @Test
    fun theTypedCodeOutlivesAFocusChangeAndARejectedCodeClearsIt() {
        startOnboarding()
        ActivityScenario.launch(WelcomeActivity::class.java).use {
            compose.clickText(text(R.string.onboarding_welcome_btn_start))
            compose.clickText(text(R.string.onboarding_otp_selection_type_sms))
            // Three of the six digits, so the code is not yet complete.
            compose.typeCode("000")
            // The EditText behind the code cells is found among the views of all windows.
            val field = windowViews().firstNotNullOf { it.findViewById<EditText>(R.id.editTextReal) }
            // the field loses the focus and takes it again (a tap elsewhere, then on the code), so the
            // code field is drawn again
            field.clearFocus()
            compose.waitForIdle()
            assertTrue(field.requestFocus())
            compose.waitForIdle()
            assertEquals("000", field.text.toString())
            // (the fake environment takes 000000 only)
            compose.typeCode("123456")
            compose.clickText(text(R.string.onboarding_otp_input_verify))
            compose.waitFor { shown(text(R.string.onboarding_otp_input_error_invalid)) }
            // The rejected code empties the field.
            assertEquals("", field.text.toString())
        }
    }

    @Test
    fun theResendCountdownRunsOnWhileTheSignUpIsProcessed() {
        startOnboarding()
        ActivityScenario.launch(SignUpActivity::class.java).use { scenario ->
            lateinit var nav: NavController
            scenario.onActivity { nav = it.findNavController(R.id.container) }
            compose.waitFor { nav.currentDestination?.id == R.id.fragment_sign_up_welcome }
            scenario.onActivity { nav.navigate(R.id.goto_email) }
            val sendAgain = hasText(text(R.string.onboarding_email_send_again)) and hasClickAction()
            compose.clickText(text(R.string.onboarding_email_send_again))
            // Tapping send again disables the button while its countdown runs.
            compose.waitFor { compose.onAllNodes(sendAgain and isNotEnabled()).fetchSemanticsNodes().isNotEmpty() }
            compose.clickText(text(R.string.onboarding_next))
            // (the fake sign-up is always processed, so its processing screen goes on to the auth page;
            // back to the e-mail page as from a processing screen still waiting)
            compose.waitFor { nav.currentDestination?.id == R.id.fragment_sign_up_auth_page }
            // false keeps the e-mail page itself on the back stack.
            scenario.onActivity { nav.popBackStack(R.id.fragment_sign_up_email, false) }
            // 25 s on the looper clock: the countdown must have kept running while the e-mail page
            // was hidden, so the button is enabled again.
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(25))
            compose.waitFor { compose.onAllNodes(sendAgain and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun theMissingCodeErrorStaysWhenItsMessageIsTapped() {
        startOnboarding()
        PinnedFakeFailures.failing = true
        try {
            ActivityScenario.launch(AdditionalQuestionsActivity::class.java).use {
                val message = text(R.string.onboarding_error_missing_otp)
                // With the flag set, the page shows the missing-code error together with its start
                // button.
                compose.waitFor { shown(message) && shown(text(R.string.onboarding_start)) }
                compose.onNodeWithText(message).performClick()
                compose.mainClock.advanceTimeBy(1_000)
                compose.waitForIdle()
                assertTrue("the error and its button stay", shown(message) && shown(text(R.string.onboarding_start)))
            }
        } finally {
            PinnedFakeFailures.failing = false
        }
    }

    @Test
    fun theIdCardScreenStartsTheCaptureOnceWhileNoDocumentIsPending() {
        var launches = 0
        // Held in Compose state, so each change recomposes the screen.
        var error by mutableStateOf<ErrorData?>(null)
        compose.activity.setContent {
            OnboardingTheme {
                IdCardScreen(data = IdCardData.createData(emptyList()), errorData = error, launchCapture = { launches++ })
            }
        }
        compose.waitForIdle()
        // errors shown on the screen draw it again
        listOf("Upload failed", "Upload failed again").forEach { message ->
            error = ErrorData(ErrorItem.Default(message))
            compose.waitFor { shown(message) }
        }
        // Two recompositions but a single launch: the capture starts only once.
        assertEquals(1, launches)
    }

    @Test
    fun aFileAddedToAnUploadClarificationIsDeletedWithItsButton() {
        startOnboarding()
        runBlocking { koin.get<OnboardingRepository>().getOnboardingActions(includeClarifications = true) }
        ActivityScenario.launch<ClarificationActivity>(ClarificationActivity.newIntent(compose.activity, "Upload clarification")).use { scenario ->
            compose.clickText(text(R.string.onboarding_clarification_add_files_title))
            compose.clickText(text(R.string.onboarding_proof_of_residence_instructions_select_source_file))
            scenario.onActivity { clarification ->
                val picker = shadowOf(clarification).nextStartedActivityForResult
                shadowOf(clarification).receiveResult(picker.intent, Activity.RESULT_OK,
                    Intent().setData(Uri.parse(OnboardingTestSupport.contentUriOf("bill.pdf", OnboardingTestSupport.pdf()))))
            }
            val delete = hasContentDescription(text(R.string.onboarding_content_description_icon_delete)) and hasClickAction()
            // The file appears with a single delete button before it is clicked.
            compose.waitFor { shown("bill.pdf") && compose.onAllNodes(delete).fetchSemanticsNodes().size == 1 }
            compose.onNode(delete).performClick()
            compose.waitFor { !shown("bill.pdf") }
        }
    }

    @Test
    fun thePasswordScreensBackButtonGoesBack() {
        startOnboarding()
        ActivityScenario.launch(SignUpActivity::class.java).use { scenario ->
            lateinit var nav: NavController
            scenario.onActivity { nav = it.findNavController(R.id.container) }
            compose.waitFor { nav.currentDestination?.id == R.id.fragment_sign_up_welcome }
            // Navigates straight to the password page; back must then return to the welcome page.
            scenario.onActivity { nav.navigate(R.id.goto_password) }
            val back = hasContentDescription(text(R.string.onboarding_content_description_back)) and hasClickAction()
            compose.waitFor { compose.onAllNodes(back).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(back).performClick()
            compose.waitFor { nav.currentDestination?.id == R.id.fragment_sign_up_welcome }
        }
    }
}
