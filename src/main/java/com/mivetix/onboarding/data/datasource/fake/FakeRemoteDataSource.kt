/*
 * Implements RemoteDataSource without any network: most calls first suspend for a fixed delay to
 * imitate a web-service round trip. They then return canned data built in the companion object,
 * read from JSON assets through Moshi, or kept in SharedPrefDataSource. Many results pass through
 * randomFailure together with a DataRuntimeException whose message comes from
 * ExceptionMessageProvider.fake(), so callers meet both success and error paths;
 * getAdditionalQuestionsParam uses OtpRequiredException instead. The onboarding actions draw
 * random statuses on each call, while contracts, clarifications, payment requisites and
 * customer-care data are fixed fixtures. The only state this class writes is the account
 * characteristics, which the first read seeds into SharedPrefDataSource.
 */
package com.mivetix.onboarding.data.datasource.fake

import android.content.Context
import com.squareup.moshi.Moshi
import com.mivetix.onboarding.data.GetAdditionalQuestionsWebViewParametersQuery
import com.mivetix.onboarding.data.GetContractsQuery
import com.mivetix.onboarding.data.GetOnboardingActionsQuery
import com.mivetix.onboarding.data.GetPaymentRequisitesQuery
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.dto.AccountCharacteristicsDto
import com.mivetix.onboarding.data.dto.CustomerCareAvailabilityDto
import com.mivetix.onboarding.data.dto.DocumentCategoryDto
import com.mivetix.onboarding.data.dto.EmailDto
import com.mivetix.onboarding.data.dto.FormDto
import com.mivetix.onboarding.data.dto.FormSubmitCompleteResponseDto
import com.mivetix.onboarding.data.dto.FormSubmitDto
import com.mivetix.onboarding.data.dto.FormSubmitResponseDto
import com.mivetix.onboarding.data.dto.OtpPayloadDto
import com.mivetix.onboarding.data.dto.OtpVerificationResponseDto
import com.mivetix.onboarding.data.dto.PasswordSubmitResponseDto
import com.mivetix.onboarding.data.dto.ProcessingStatusDto
import com.mivetix.onboarding.data.extension.fromJson
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.type.BodyElementType
import com.mivetix.onboarding.data.type.ClarificationStatus
import com.mivetix.onboarding.data.type.ClarificationType
import com.mivetix.onboarding.data.type.ContractStatus
import com.mivetix.onboarding.data.type.DocumentsGroupName
import com.mivetix.onboarding.data.type.MutationStatus
import com.mivetix.onboarding.data.type.OnboardingActionName
import com.mivetix.onboarding.data.type.OnboardingActionStatus
import com.mivetix.onboarding.data.type.OnboardingStatus
import com.mivetix.onboarding.data.type.WorkflowType
import com.mivetix.onboarding.data.utils.randomFailure
import com.mivetix.onboarding.domain.exception.DataRuntimeException
import com.mivetix.onboarding.domain.exception.OnboardingException
import com.mivetix.onboarding.domain.exception.OtpRequiredException
import kotlinx.coroutines.delay

/**
 * Context opens the JSON fixtures under assets, Moshi parses them, ExceptionMessageProvider
 * supplies the message of every DataRuntimeException raised here, and SharedPrefDataSource holds
 * the account characteristics between calls.
 */
internal class FakeRemoteDataSource(
    private val context: Context,
    private val moshi: Moshi,
    private val exceptionMessageProvider: ExceptionMessageProvider,
    private val sharedPrefDataSource: SharedPrefDataSource
) : RemoteDataSource {
    /**
     * Builds a fresh response on each call: the action list is regenerated, so four of its
     * statuses can differ between two calls, while the clarifications are always the same
     * five-entry list.
     */
    override suspend fun getOnboardingActions(includeClarifications: Boolean): GetOnboardingActionsQuery.AccountOnboarding {
        // Suspends for 200 ms to imitate a round trip; delay is cancellable, so a caller whose
        // coroutine is cancelled stops here before any data is built.
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        // The overall status is always IN_PROGRESS, and this call has no randomFailure step, so
        // the onboarding screen always gets data from this source.
        return GetOnboardingActionsQuery.AccountOnboarding(
            status = OnboardingStatus.IN_PROGRESS,
            onboardingActions = getAccountOnboardingActions(),
            clarifications = getAccountOnboardingClarifications()
        )
    }

    /**
     * Returns a one-entry list holding CORRESPONDENCE, or the DataRuntimeException if
     * randomFailure throws it.
     */
    override suspend fun getAvailableWorkflows(): List<WorkflowType> {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        return randomFailure(
            value = listOf(WorkflowType.CORRESPONDENCE),
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    override suspend fun getContracts(): List<GetContractsQuery.Contract> {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        // Qualified with Companion because an unqualified getContracts() inside this class
        // resolves to this override itself and would call itself without end; the companion
        // function builds the seven fixture contracts.
        return randomFailure(
            value = Companion.getContracts(),
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    /**
     * Returns sampleContractContent for every id, with no randomFailure step, so opening a
     * contract never fails here.
     */
    override suspend fun getContractContent(id: Long): String {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        return sampleContractContent
    }

    /**
     * Always reports IN_PROGRESS and changes no state, so a later getContracts still returns the
     * same seven statuses after a signature.
     */
    override suspend fun signContract(id: Long): MutationStatus {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        return MutationStatus.IN_PROGRESS
    }

    override suspend fun uploadDocument(
        category: DocumentCategoryDto,
        path: String,
        mimeType: String,
        fileName: String?
    ) {
        // Uses the 500 ms delay instead of 200 ms to imitate a slower file upload.
        delay(FAKE_WS_RESPONSE_TIME_LONG_IN_MILLIS)
        // The value handed back by randomFailure is discarded; only its possible throw matters,
        // and that throw is what makes the upload fail. requestOtp, submitClarification,
        // submitPassword and the other Unit calls below work the same way.
        randomFailure(value = Unit, exception = DataRuntimeException(exceptionMessageProvider.fake()))
    }

    /**
     * Sends nothing; the only outcome a caller can observe is a normal return or the thrown
     * DataRuntimeException.
     */
    override suspend fun requestOtp(payload: OtpPayloadDto) {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        randomFailure(value = Unit, exception = DataRuntimeException(exceptionMessageProvider.fake()))
    }

    override suspend fun verifyOtp(code: String, sessionId: String): OtpVerificationResponseDto {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        // Maps fixed six-digit codes to statuses so each branch of the verification flow can be
        // reached by typing a code: 000000 gives SUCCESS, 999999 gives EXCEEDED_ATTEMPTS, and any
        // other code such as 123456 falls to INVALID.
        val status = when (code) {
            "000000" -> OtpVerificationResponseDto.Status.SUCCESS
            "111111" -> OtpVerificationResponseDto.Status.EXPIRED
            "222222" -> OtpVerificationResponseDto.Status.NOT_PROVIDED
            "999999" -> OtpVerificationResponseDto.Status.EXCEEDED_ATTEMPTS
            else -> OtpVerificationResponseDto.Status.INVALID
        }
        // Even a SUCCESS code can end in the DataRuntimeException, because the built response
        // still passes through randomFailure after the status is chosen.
        return randomFailure(
            value = OtpVerificationResponseDto(status),
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    /**
     * Hands out the single companion instance, so every caller gets the same object rather than a
     * newly built one.
     */
    override suspend fun getPaymentRequisites(): GetPaymentRequisitesQuery.PaymentRequisites {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        return randomFailure(
            value = paymentRequisites,
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    override suspend fun getAdditionalQuestionsParam(): GetAdditionalQuestionsWebViewParametersQuery.AdditionalQuestionsWebViewParameters {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        // This is the one call whose failure is OtpRequiredException rather than
        // DataRuntimeException. It also passes failIfBiggerThan = 5 explicitly, while the other calls use
        // randomFailure's default.
        return randomFailure(
            failIfBiggerThan = 5,
            value = additionalQuestionsParam,
            exception = OtpRequiredException
        )
    }

    /**
     * Returns sampleFirstDepositCountries directly, with no failure path.
     */
    override suspend fun getSupportedFirstDepositCountries(): List<String> {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        return sampleFirstDepositCountries
    }

    /**
     * Only waits; with no failure path, the identification step always completes normally here.
     */
    override suspend fun submitFirstDepositIdentification() {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
    }

    /**
     * Returns the fixed companion value, whose status is always OPEN with a five-minute queue.
     */
    override suspend fun getCustomerCareAvailability(): CustomerCareAvailabilityDto {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        return customerCareAvailability
    }

    override suspend fun submitClarification(
        clarificationId: String,
        answers: String?,
        fileNames: List<String>?
    ) {
        // Answers and file names are neither checked nor stored, so a later getOnboardingActions
        // still lists every clarification as NEW.
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        randomFailure(value = Unit, exception = DataRuntimeException(exceptionMessageProvider.fake()))
    }

    override suspend fun getConfiguration(key: String): String {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        // Returns the upload size limit as a decimal string whatever key is asked for, so callers
        // read "8388608" and must parse it back into a number.
        return UPLOAD_DOCUMENT_MAX_SIZE_IN_BYTE.toString()
    }

    override suspend fun getSignUp(formId: String): FormDto? {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)

        // Opens the pages fixture from assets on each call; if the asset does not exist,
        // AssetManager.open throws an IOException, which is not wrapped in a DataRuntimeException.
        val inputStream = context.assets.open("mobile-signups-forms-pages.json")
        // Parses the whole file as one FormDto; there is no randomFailure step, so this call fails
        // only on an absent or malformed asset.
        return moshi.adapter(FormDto::class.java).fromJson(inputStream)
    }

    override suspend fun getSignUpContext(
        language: String,
        keys: List<String>
    ): Map<String, Map<String, Map<String, String>>> {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)

        val inputStream = context.assets.open("mobile-signups-forms-context.json")
        // Parsed through the raw Map adapter and then cast to three nested string maps; a JSON
        // null parses to null and becomes an empty map, which in turn yields an empty result.
        val fakeTranslations: Map<String, Map<String, Map<String, String>>> =
            moshi.adapter(Map::class.java)
                .fromJson(inputStream) as Map<String, Map<String, Map<String, String>>>? ?: mapOf()

        // Every entry is put under the requested language key
        val randomTranslation = fakeTranslations.mapKeys { language }

        // Because every key becomes language, mapKeys keeps only the last entry in iteration
        // order: a file with keys en then de, requested for fr, yields a single fr entry holding
        // the de content.
        return randomFailure(
            value = randomTranslation,
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    override suspend fun getAccountCharacteristics(readFromCache: Boolean): AccountCharacteristicsDto {
        // Reads the cached characteristics first and builds the defaults only when none are
        // stored. There is no delay and no failure path here. Worked case: the first call finds
        // null and saves registrationType FULL with productType TRADING, and the second call
        // returns that stored object.
        return sharedPrefDataSource.getAccountCharacteristics() ?: AccountCharacteristicsDto(
            registrationType = "FULL",
            personType = "individual",
            productType = "TRADING",
            bookingCenterId = 10306,
            brandingId = 2908
        ).also {
            // Stores the defaults before returning them, so the object returned and the cached one
            // are the same, and every later call reads from the cache instead of rebuilding.
            sharedPrefDataSource.setAccountCharacteristics(it)
        }
    }

    override suspend fun submitSignUp(
        formId: String,
        data: FormSubmitDto
    ): FormSubmitResponseDto? {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)

        // Reads the errors fixture, so what a successful call returns is the parsed content of
        // that file.
        val inputStream = context.assets.open("mobile-signups-forms-errors.json")
        // The asset is opened and parsed before randomFailure runs, so an absent or malformed
        // asset throws even on calls that randomFailure would have let through.
        return randomFailure(
            value = moshi.adapter(FormSubmitResponseDto::class.java).fromJson(inputStream),
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    override suspend fun submitCompleteSignUp(data: FormSubmitDto): FormSubmitCompleteResponseDto? {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        // Reports completion with true and an empty list, unless randomFailure throws.
        return randomFailure(
            value = FormSubmitCompleteResponseDto(true, emptyList()),
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    override suspend fun createPerson(signUpId: String): String? {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        // Returns the literal personId whatever signUpId is passed.
        return randomFailure(
            value = "personId",
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    override suspend fun submitPassword(password: String) {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        // The password is neither checked nor kept.
        randomFailure(value = Unit, exception = DataRuntimeException(exceptionMessageProvider.fake()))
    }

    override suspend fun getSignUpAuth(formId: String): FormDto? {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)

        // Same path as getSignUp, but it reads the auth pages fixture.
        val inputStream = context.assets.open("mobile-signups-auth-forms-pages.json")
        return moshi.adapter(FormDto::class.java).fromJson(inputStream)
    }

    override suspend fun submitSignUpAuth(data: FormSubmitDto): FormSubmitResponseDto? {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        // Same path as submitSignUp, but it reads the auth errors fixture; it is opened and parsed
        // before randomFailure runs.
        val inputStream = context.assets.open("mobile-signups-auth-forms-errors.json")
        return randomFailure(
            value = moshi.adapter(FormSubmitResponseDto::class.java).fromJson(inputStream),
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    override suspend fun submitCompleteSignUpAuth(data: FormSubmitDto) {
        delay(FAKE_WS_RESPONSE_TIME_IN_MILLIS)
        randomFailure(value = Unit, exception = DataRuntimeException(exceptionMessageProvider.fake()))
    }

    override suspend fun getFormId(accountCharacteristicsDto: AccountCharacteristicsDto): String {
        // getFormId, getUserEmail, sendUserEmail, changeUserEmail and getFormIdAuth skip the
        // delay, so they return or throw at once.
        return randomFailure(
            value = "formId",
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    override suspend fun getUserEmail(): String {
        // Returns the same fixed address even after changeUserEmail, since nothing is stored.
        return randomFailure(
            value = "test@test.com",
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    override suspend fun sendUserEmail() {
        randomFailure(value = Unit, exception = DataRuntimeException(exceptionMessageProvider.fake()))
    }

    override suspend fun changeUserEmail(data: EmailDto) {
        // The new email in data is not kept, so getUserEmail does not reflect it.
        randomFailure(value = Unit, exception = DataRuntimeException(exceptionMessageProvider.fake()))
    }

    override suspend fun getFormIdAuth(accountCharacteristicsDto: AccountCharacteristicsDto): String {
        return randomFailure(
            value = "formId",
            exception = DataRuntimeException(exceptionMessageProvider.fake())
        )
    }

    override suspend fun getProcessingStatus(): ProcessingStatusDto {
        // Always COMPLETED, with no delay and no failure path.
        return ProcessingStatusDto(
            status = "COMPLETED"
        )
    }

    override suspend fun getUsername(): PasswordSubmitResponseDto {
        // Fixed username with status COMPLETED, with no delay and no failure path.
        return PasswordSubmitResponseDto(
            username = "username",
            status = "COMPLETED"
        )
    }

    /**
     * Does nothing and returns at once, so account creation always succeeds here.
     */
    override suspend fun createAccount() {}

    /**
     * Private, so these fixtures are reachable only from FakeRemoteDataSource; its vals are built
     * once and shared by every instance.
     */
    private companion object {
        /**
         * Base delay in milliseconds for most suspending calls.
         */
        private const val FAKE_WS_RESPONSE_TIME_IN_MILLIS = 200L
        /**
         * Longer delay in milliseconds, used only by uploadDocument.
         */
        private const val FAKE_WS_RESPONSE_TIME_LONG_IN_MILLIS = 500L
        /**
         * Equals 8 × 1024 × 1024; getConfiguration returns it as a string.
         */
        private const val UPLOAD_DOCUMENT_MAX_SIZE_IN_BYTE = 8_388_608 // 8MB

        /**
         * Returned by both the getPaymentRequisites override and the companion
         * getPaymentRequisites; the bank address separates its lines with [br] tags, unlike the
         * <br> used in customerCareAvailability.
         */
        val paymentRequisites = GetPaymentRequisitesQuery.PaymentRequisites(
            firstName = "Mara",
            lastName = "Lind",
            iban = "CH37 0483 5284 2385 2300 0",
            bic = "CRESCHZZ80A",
            translatedBankAddress = "Example Bank SA[br]Rue de l'Exemple 1[br]Case Postale 100[br]1000 Sampletown[br]Switzerland"
        )

        /**
         * Its url and both paths are also copied into the ADDITIONAL_QUESTIONS onboarding action,
         * so that action and getAdditionalQuestionsParam give the same parameters.
         */
        val additionalQuestionsParam =
            GetAdditionalQuestionsWebViewParametersQuery.AdditionalQuestionsWebViewParameters(
                url = "https://www.google.com",
                completedPath = "q=success",
                errorPath = "q=error"
            )

        /**
         * Fixed values: OPEN, changing at 17:00, a five-minute queue, and opening hours joined
         * with a <br> tag.
         */
        val customerCareAvailability =
            CustomerCareAvailabilityDto(
                status = "OPEN",
                statusChangingAtTimeAsString = "17:00",
                queueTimeInMin = 5L,
                openingHoursAsString = "8:00 – 22:00 CET<br>Monday to Friday"
            )

        // ------------------------------- //
        // ---------- On Boarding -------- //
        // ------------------------------- //

        private fun getAccountOnboardingActions(): List<GetOnboardingActionsQuery.OnboardingAction> {
            // Each status is drawn once and kept in a local because it is written twice, on the
            // action and on its matching fragment; two separate random() calls could let them
            // disagree. Each draw is spread over all enum entries, UNKNOWN__ included.
            val identificationStatus = OnboardingActionStatus.entries.random()
            val proofOfResidenceStatus = OnboardingActionStatus.entries.random()
            val signContractStatus = OnboardingActionStatus.entries.random()
            val additionalQuestionsStatus = OnboardingActionStatus.entries.random()
            // Six actions in fixed order; each fills only the fragment that matches its name and
            // leaves the other four null. FIRST_CASH_IN is always NEW, and the last entry has
            // UNKNOWN__ as name and status with every fragment null.
            return listOf(
                GetOnboardingActionsQuery.OnboardingAction(
                    name = OnboardingActionName.IDENTIFICATION_DOCUMENTS,
                    status = identificationStatus,
                    asIdentificationDocuments = GetOnboardingActionsQuery.AsIdentificationDocuments(
                        name = OnboardingActionName.IDENTIFICATION_DOCUMENTS,
                        status = identificationStatus,
                        documentsGroups = listOf(
                            GetOnboardingActionsQuery.DocumentsGroup(
                                name = DocumentsGroupName.ID_CARD,
                                categories = listOf(
                                    "ID_CARD_FRONT_ONLINE",
                                    "ID_CARD_BACK_ONLINE",
                                    "SELFIE_ONLINE"
                                ),
                                uploadedCategories = null
                            ),
                            GetOnboardingActionsQuery.DocumentsGroup(
                                name = DocumentsGroupName.PASSPORT,
                                categories = listOf(
                                    "PASSPORT_ONLINE",
                                    "PASSPORT_SIGNATURE_ONLINE",
                                    "SELFIE_ONLINE"
                                ),
                                uploadedCategories = null
                            )
                        )
                    ),
                    asProofOfResidence = null,
                    asContracts = null,
                    asFirstCashIn = null,
                    asAdditionalQuestions = null
                ),
                GetOnboardingActionsQuery.OnboardingAction(
                    name = OnboardingActionName.PROOF_OF_RESIDENCE,
                    status = proofOfResidenceStatus,
                    asIdentificationDocuments = null,
                    asProofOfResidence = GetOnboardingActionsQuery.AsProofOfResidence(
                        name = OnboardingActionName.PROOF_OF_RESIDENCE,
                        status = proofOfResidenceStatus
                    ),
                    asContracts = null,
                    asFirstCashIn = null,
                    asAdditionalQuestions = null
                ),
                GetOnboardingActionsQuery.OnboardingAction(
                    name = OnboardingActionName.SIGN_CONTRACT,
                    status = signContractStatus,
                    asIdentificationDocuments = null,
                    asProofOfResidence = null,
                    asContracts = GetOnboardingActionsQuery.AsContracts(
                        name = OnboardingActionName.SIGN_CONTRACT,
                        status = signContractStatus
                    ),
                    asFirstCashIn = null,
                    asAdditionalQuestions = null
                ),
                GetOnboardingActionsQuery.OnboardingAction(
                    name = OnboardingActionName.FIRST_CASH_IN,
                    status = OnboardingActionStatus.NEW,
                    asIdentificationDocuments = null,
                    asProofOfResidence = null,
                    asContracts = null,
                    asFirstCashIn = GetOnboardingActionsQuery.AsFirstCashIn(
                        name = OnboardingActionName.FIRST_CASH_IN,
                        status = OnboardingActionStatus.NEW
                    ),
                    asAdditionalQuestions = null
                ),
                GetOnboardingActionsQuery.OnboardingAction(
                    name = OnboardingActionName.ADDITIONAL_QUESTIONS,
                    status = additionalQuestionsStatus,
                    asIdentificationDocuments = null,
                    asProofOfResidence = null,
                    asContracts = null,
                    asFirstCashIn = null,
                    asAdditionalQuestions = GetOnboardingActionsQuery.AsAdditionalQuestions(
                        name = OnboardingActionName.ADDITIONAL_QUESTIONS,
                        status = additionalQuestionsStatus,
                        additionalQuestionsWebViewParameters = GetOnboardingActionsQuery.AdditionalQuestionsWebViewParameters(
                            url = additionalQuestionsParam.url,
                            completedPath = additionalQuestionsParam.completedPath,
                            errorPath = additionalQuestionsParam.errorPath
                        )
                    )
                ),
                // Handle unknown action
                GetOnboardingActionsQuery.OnboardingAction(
                    name = OnboardingActionName.UNKNOWN__,
                    status = OnboardingActionStatus.UNKNOWN__,
                    asIdentificationDocuments = null,
                    asProofOfResidence = null,
                    asContracts = null,
                    asFirstCashIn = null,
                    asAdditionalQuestions = null
                )
            )
        }

        /**
         * Five clarifications, one per type used here, all NEW and each with an id equal to its
         * title. POST carries text, a header, more text, two links and an address, while CCC has a
         * null body rather than an empty list.
         */
        private fun getAccountOnboardingClarifications(): List<GetOnboardingActionsQuery.Clarification> {
            return listOf(
                GetOnboardingActionsQuery.Clarification(
                    title = "Post clarification",
                    clarificationId = "Post clarification",
                    type = ClarificationType.POST,
                    status = ClarificationStatus.NEW,
                    body = listOf(
                        GetOnboardingActionsQuery.Body(
                            elementType = BodyElementType.TEXT,
                            text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Quisque sollicitudin, sapien et blandit sagittis, libero velit gravida nunc, vitae efficitur nisl turpis et ex. Vestibulum at velit aliquam, tempor nisi ut, maximus sem. Ut pellentesque vestibulum quam, id feugiat sem tincidunt at. Suspendisse dignissim, neque id luctus elementum, nibh tortor porttitor metus, ut lacinia erat libero vel est.",
                            url = null
                        ),
                        GetOnboardingActionsQuery.Body(
                            elementType = BodyElementType.HEADER,
                            text = "This is the Header",
                            url = null
                        ),
                        GetOnboardingActionsQuery.Body(
                            elementType = BodyElementType.TEXT,
                            text = "Do the following:",
                            url = null
                        ),
                        GetOnboardingActionsQuery.Body(
                            elementType = BodyElementType.LINK,
                            text = "PDF example",
                            url = "https://en.bank.example/sites/bank.example/files/contrat_compte_joint_v9_e.pdf"
                        ),
                        GetOnboardingActionsQuery.Body(
                            elementType = BodyElementType.LINK,
                            text = "Web example",
                            url = "https://www.bank.example/"
                        ),
                        GetOnboardingActionsQuery.Body(
                            elementType = BodyElementType.ADDRESS,
                            text = "Example Bank SA<br>Ch. de l'Exemple 1<br>Case Postale 100<br>CH-1000 Sampletown",
                            url = null
                        )
                    )
                ),
                GetOnboardingActionsQuery.Clarification(
                    title = "Upload clarification",
                    clarificationId = "Upload clarification",
                    type = ClarificationType.UPLOAD,
                    status = ClarificationStatus.NEW,
                    body = listOf(
                        GetOnboardingActionsQuery.Body(
                            elementType = BodyElementType.TEXT,
                            text = "Please send us your CV.",
                            url = null
                        )
                    )
                ),
                GetOnboardingActionsQuery.Clarification(
                    title = "Questions clarification",
                    clarificationId = "Questions clarification",
                    type = ClarificationType.QUESTIONS,
                    status = ClarificationStatus.NEW,
                    body = listOf(
                        GetOnboardingActionsQuery.Body(
                            elementType = BodyElementType.TEXT,
                            text = "Include a [b]documentation[/b] showing the [i]origin[/i] of the funds you will invest.[br][br]Accepted documents include:[br][b][i]Employment letter[/b] with salary[/i] details[br][u]Salary slip[/u] (less than 6 months old)[br/]Income tax certificate or [url=https://gtcgtcgtc.com]inheritance documents[/url].",
                            url = null
                        )
                    )
                ),
                // Same payload as previous but with different type
                GetOnboardingActionsQuery.Clarification(
                    title = "Questions Upload clarification",
                    clarificationId = "Questions Upload clarification",
                    type = ClarificationType.QUESTIONS_UPLOAD,
                    status = ClarificationStatus.NEW,
                    body = listOf(
                        GetOnboardingActionsQuery.Body(
                            elementType = BodyElementType.TEXT,
                            text = "Include a [b]documentation[/b] showing the [i]origin[/i] of the funds you will invest.[br][br]Accepted documents include:[br][b][i]Employment letter[/b] with salary[/i] details[br][u]Salary slip[/u] (less than 6 months old)[br/]Income tax certificate or [url=https://gtcgtcgtc.com]inheritance documents[/url].",
                            url = null
                        )
                    )
                ),
                GetOnboardingActionsQuery.Clarification(
                    title = "Call our Customer Care Centre",
                    clarificationId = "Call our Customer Care Centre",
                    type = ClarificationType.CCC,
                    status = ClarificationStatus.NEW,
                    body = null
                ),
            )
        }

        // ------------------------------- //
        // ----------- Contracts --------- //
        // ------------------------------- //

        private fun getContracts(): List<GetContractsQuery.Contract> {
            // Every contract gets this document with its own id (1, 2, ...: the list keys its rows
            // by id), so the title, status and id tell them apart.
            val document = GetContractsQuery.Document(
                documentId = 1,
                fileName = "my_fake_contract",
                category = "my_fake_category"
            )

            // Seven contracts, one for each status listed here including UNKNOWN__, each with an
            // empty name. mapIndexed gives each one a copy of document with documentId index + 1,
            // so the UNKNOWN contract gets 7. The local document is not changed, and every copy
            // keeps its file name and category.
            return listOf(
                GetContractsQuery.Contract(
                    name = "",
                    translatedContractName = "Contract OK (to be signed)",
                    status = ContractStatus.OK,
                    document = document
                ),
                GetContractsQuery.Contract(
                    name = "",
                    translatedContractName = "Contract SIGNING_IN_PROGRESS",
                    status = ContractStatus.SIGNING_IN_PROGRESS,
                    document = document
                ),
                GetContractsQuery.Contract(
                    name = "",
                    translatedContractName = "Contract NOT_READY",
                    status = ContractStatus.NOT_READY,
                    document = document
                ),
                GetContractsQuery.Contract(
                    name = "",
                    translatedContractName = "Contract SIGNED",
                    status = ContractStatus.SIGNED,
                    document = document
                ),
                GetContractsQuery.Contract(
                    name = "",
                    translatedContractName = "Contract SIGNING_UNSUCCESSFUL",
                    status = ContractStatus.SIGNING_UNSUCCESSFUL,
                    document = document
                ),
                GetContractsQuery.Contract(
                    name = "",
                    translatedContractName = "Contract CORRUPTED",
                    status = ContractStatus.CORRUPTED,
                    document = document
                ),
                // Handle unknown status
                GetContractsQuery.Contract(
                    name = "",
                    translatedContractName = "Contract UNKNOWN",
                    status = ContractStatus.UNKNOWN__,
                    document = document
                )
            ).mapIndexed { index, contract -> contract.copy(document = document.copy(documentId = index + 1L)) }
        }

        /**
         * The companion val paymentRequisites already has a JVM getter named getPaymentRequisites,
         * so this function is renamed on the JVM to avoid a signature clash; Kotlin callers still
         * call getPaymentRequisites().
         */
        @JvmName("paymentRequisitesInstance")
        fun getPaymentRequisites(): GetPaymentRequisitesQuery.PaymentRequisites {
            return paymentRequisites
        }
    }
}
