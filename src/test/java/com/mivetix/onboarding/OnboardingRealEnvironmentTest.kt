package com.mivetix.onboarding

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.mivetix.android.host.BackendStandIn
import com.mivetix.android.host.DrainMainLooper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.navigation.findNavController
import com.mivetix.onboarding.OnboardingTestSupport.chooseFile
import com.mivetix.onboarding.OnboardingTestSupport.clickText
import com.mivetix.onboarding.OnboardingTestSupport.typeCode
import com.mivetix.onboarding.OnboardingTestSupport.waitFor
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractActivity
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.ProofOfResidenceActivity
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import com.mivetix.onboarding.OnboardingTestSupport.lastEvent
import com.mivetix.onboarding.OnboardingTestSupport.settle
import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.data.dto.EnvironmentDto
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.contract.model.SignContactResultEntity
import com.mivetix.onboarding.domain.dao.contract.useCases.ContractUseCases
import com.mivetix.onboarding.domain.dao.firstDeposit.FirstDepositUseCases
import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.domain.model.OtpVerificationResponseEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.otp.RequestOtpUseCase
import com.mivetix.onboarding.domain.usecase.otp.VerifyOtpUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpUsernameUseCase
import com.mivetix.onboarding.presentation.OnboardingEnvironment
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.screen.signup.page.SignUpPageViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.password.PasswordViewModel
import com.mivetix.onboarding.presentation.ui.screen.contract.disclaimer.ContractDisclaimerViewModel
import kotlinx.coroutines.runBlocking
import java.time.LocalDate
import org.junit.Assert.assertNull
import kotlinx.coroutines.suspendCancellableCoroutine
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The onboarding library's real environment (its production one, as any app environment other than
 * "fake" selects) against the backend stand-in: the sign-up gateway, the onboarding gateway's REST
 * calls, its GraphQL endpoint and the integrity challenge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BlankPdfPages::class])
class OnboardingRealEnvironmentTest {
    /**
     * The lower order makes this rule the outer one, so it wraps the compose rule declared with
     * order 1.
     */
    @get:Rule(order = 0)
    val drainMainLooper = DrainMainLooper()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * This is a getter, not a stored value. Each access reads the current global context, which
     * setUp recreates and tearDown stops, so a cached instance would outlive its test.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        BackendStandIn.ensureRunning()
        // The device is online (Robolectric's active network has no internet capability by default).
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        // The capabilities are attached to whatever network activeNetwork returns at this point,
        // and that network is what the library sees as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        OnboardingTestSupport.initializeLibrary(OnboardingEnvironment.PROD)
    }

    @After
    fun tearDown() {
        // Stopping Koin clears the global context that the koin getter reads, so no test resolves
        // objects left over from the previous one.
        stopKoin()
    }

    @Test
    fun signUpGatewayTakesTheFormAndThePasswordAndGivesTheUsername() {
        val page = koin.get<SignUpPageViewModel>()
        // Values are set only after page data with its pages exists.
        settle { page.data?.pages != null }
        // These values are applied with debounce off, so the page change below sees all of them at
        // once.
        mapOf("salutation" to "MR", "firstName" to "Jon", "lastName" to "Keller", "birthDate" to "1979-11-23",
            "nationality" to "ch").forEach { (key, value) -> page.updateValue(key, value, shouldDebounce = false) }
        // Called with 1 from page 0, the pointer moves to 1. The second call, from page 1,
        // produces a GotoPassword event instead of another page.
        page.intentChangePage(1)
        settle { page.data!!.pagePointer == 1 }
        mapOf("street" to "Seestrasse 5", "zipCode" to "8002", "city" to "Zurich", "terms" to "true")
            .forEach { (key, value) -> page.updateValue(key, value, shouldDebounce = false) }
        page.intentChangePage(1)
        settle { page.lastEvent() == SignUpRoute.SignUpPageRoute.GotoPassword }

        val password = koin.get<PasswordViewModel>()
        password.onPasswordUpdated("Secret#2024pass")
        password.onConfirmPasswordUpdated("Secret#2024pass")
        password.gotoNext()
        settle { password.lastEvent() == SignUpRoute.SignUpPasswordRoute.GotoProcessing }
        // The use case is invoked directly to read the username the gateway issued after the
        // password step.
        val username = runBlocking { koin.get<GetSignUpUsernameUseCase>()(Unit) }
        // For "Jon" and "Keller" the username must start with "jkeller". The username itself is
        // the failure message, so a mismatch shows the actual value.
        assertTrue(username.username.orEmpty(), username.username.orEmpty().startsWith("jkeller"))
    }

    @Test
    fun signUpGatewayRefusesAMinorAndThePageStays() {
        val page = koin.get<SignUpPageViewModel>()
        settle { page.data?.pages != null }
        // (a birth date always ten years back: the rule, not the day, decides)
        mapOf("salutation" to "MRS", "firstName" to "Lea", "lastName" to "Keller",
            "birthDate" to LocalDate.now().minusYears(10).toString(), "nationality" to "ch")
            .forEach { (key, value) -> page.updateValue(key, value, shouldDebounce = false) }
        page.intentChangePage(1)
        // The test waits for a remote error rather than an event, because the gateway refuses the
        // form.
        settle { page.data!!.remoteErrors.isNotEmpty() }
        // Exactly one field is rejected, and the page change is undone, so the pointer stays at 0.
        assertEquals(setOf("birthDate"), page.data!!.remoteErrors.keys)
        assertEquals(0, page.data!!.pagePointer)
    }

    @Test
    fun signingAContractTheGatewayDoesNotKnowShowsAnError() {
        val disclaimer = koin.get<ContractDisclaimerViewModel>()
        // The gateway does not know this contract id.
        disclaimer.intentSignContract(999)
        // The test waits for either outcome so it cannot hang, then requires that no success event
        // was emitted.
        settle { disclaimer.liveError.value != null || disclaimer.lastEvent() != null }
        assertNull(disclaimer.lastEvent())
    }

    @Test
    fun onboardingGatewayVerifiesTheOtpThenTakesTheProofOfResidence() = runBlocking {
        koin.get<RequestOtpUseCase>()(OtpContactTypeEntity.EMAIL)
        // The outbox text may hold codes from earlier requests, so the last match is the one just
        // sent.
        val code = Regex("code is (\\d{6})").findAll(URL("http://127.0.0.1:${BackendStandIn.PORT}/onboarding-gateway/outbox").readText())
            .last().groupValues[1]
        assertEquals(OtpVerificationResponseEntity.Status.SUCCESS, koin.get<VerifyOtpUseCase>()(code).status)

        val uri = OnboardingTestSupport.contentUriOf("utility_bill.pdf", OnboardingTestSupport.pdf())
        koin.get<DocumentUseCases>().uploadDocuments(listOf(UploadDocumentEntity(uri, DocumentCategoryEntity.PROOF_OF_RESIDENCE)))
        // The proof-of-residence action is looked up by type among the actions the repository
        // returns, and it must now be completed.
        val proof = koin.get<OnboardingRepository>().getOnboardingActions().first { it is OnboardingActionEntity.ProofOfResidence }
        assertEquals(OnboardingActionEntity.Status.COMPLETED, proof.status)
    }

    @Test
    fun aProofOfResidenceUploadAsksForTheSmsCodeOnTheCodeScreenThenGoesThrough() {
        fun text(id: Int) = ApplicationProvider.getApplicationContext<Context>().getString(id)
        val outbox = URL("http://127.0.0.1:${BackendStandIn.PORT}/onboarding-gateway/outbox")
        fun codes() = Regex("code is (\\d{6})").findAll(outbox.readText()).map { it.groupValues[1] }.toList()
        // The code count is taken before the screen opens, so the wait below passes only when a
        // new code arrives.
        val sent = codes().size
        ActivityScenario.launch(ProofOfResidenceActivity::class.java).use { scenario ->
            compose.chooseFile(scenario, "bill.pdf", OnboardingTestSupport.pdf())
            compose.clickText(text(R.string.onboarding_upload_document_upload_button_label))
            // the gateway takes documents only from a session verified by a code
            compose.clickText(text(R.string.onboarding_start))
            // Choosing SMS asks the gateway to send a code, and the code shows up in the outbox.
            compose.clickText(text(R.string.onboarding_otp_selection_type_sms))
            compose.waitFor { codes().size > sent }
            compose.typeCode(codes().last())
            compose.clickText(text(R.string.onboarding_otp_input_verify))
            // Retry repeats the upload, which the now verified session lets through.
            compose.clickText(text(R.string.onboarding_retry))
            compose.waitFor { compose.onAllNodesWithText(text(R.string.onboarding_upload_document_success_message)).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun onboardingGraphQlListsPreviewsAndSignsTheContractsAndGivesThePaymentDetails() = runBlocking {
        val contracts = koin.get<ContractUseCases>()
        val first = contracts.getContracts().first()
        assertEquals("Account agreement", first.name)
        // The previewed contract is written to a file whose bytes must begin with the PDF header
        // "%PDF".
        assertTrue(File(contracts.getContract(first.document.documentId).path).readBytes().decodeToString().startsWith("%PDF"))
        // The first listed contract is signed by its document id and must report completed.
        assertEquals(SignContactResultEntity.COMPLETED, contracts.signContract(first.document.documentId))
        assertEquals("CH08 0483 5012 3456 7800 0", koin.get<FirstDepositUseCases>().getPaymentRequisites()!!.iban)
    }

    @Test
    fun aContractIsPreviewedAndSignedThenListedAsSigned() {
        // setup() drives the activity through create, start and resume, so its Compose content is
        // ready to be clicked.
        val contracts = Robolectric.buildActivity(ContractActivity::class.java).setup().get()
        compose.clickText("Data protection declaration")
        compose.clickText(contracts.getString(R.string.onboarding_contract_btn_sign))
        compose.clickText(contracts.getString(R.string.onboarding_contract_disclaimer_accept))
        // Signing is done once the nav controller of the container reaches the success fragment.
        compose.waitFor { contracts.findNavController(R.id.container).currentDestination?.id == R.id.fragment_contract_success }
        // opened again, the list shows it signed
        Robolectric.buildActivity(ContractActivity::class.java).setup()
        // Combining the matchers with "and" requires both texts on the same node, which ties the
        // signed label to this contract.
        val signed = hasText("Data protection declaration") and hasText(contracts.getString(R.string.onboarding_contract_status_signed))
        compose.waitFor { compose.onAllNodes(signed).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun integrityChallengeComesFromTheSignUpGatewayAndTheTokenCarriesIt() = runBlocking {
        // The qualifier selects the real integrity data source, not the one bound for the fake
        // environment.
        val integrity = koin.get<IntegrityRemoteDataSourceInterface>(named(EnvironmentDto.QUALIFIER_REAL))
        val challenge = integrity.getChallenge().challenge
        // The callback API is bridged into the coroutine: success resumes with the token, and
        // failure rethrows its exception here.
        val token = suspendCancellableCoroutine<String> { continuation ->
            integrity.requestIntegrityToken(challenge, { continuation.resume(it) }, { continuation.resumeWithException(it) })
        }
        // The token is decoded as URL-safe Base64 and must contain the challenge text, which shows
        // that the challenge went into the token.
        assertTrue(android.util.Base64.decode(token, android.util.Base64.URL_SAFE).decodeToString().contains(challenge))
    }
}
