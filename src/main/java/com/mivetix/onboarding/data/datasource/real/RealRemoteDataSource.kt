/*
 * Fetches and submits account onboarding data over two back ends: GraphQL queries and mutations
 * plus REST calls routed through daoHttpServiceManager, and REST sign-up calls routed through
 * signUpHttpServiceManager. Most GraphQL reads take the first accountOnboarding entry, walk down
 * to one field and hand that value with the response errors to throwErrorsIfNeeded, so a non-null
 * value wins over any reported errors. Every Apollo call passes apolloForbiddenFallbackCall as its
 * responseCreator. Account characteristics are cached in SharedPrefDataSource after the first
 * successful query. Clarification submission picks one of two mutations and accepts only a
 * COMPLETED or IN_PROGRESS status.
 */
package com.mivetix.onboarding.data.datasource.real

import com.apollographql.apollo.api.Error
import com.apollographql.apollo.api.Input
import com.mivetix.onboarding.data.GetAdditionalQuestionsWebViewParametersQuery
import com.mivetix.onboarding.data.GetAdditionalQuestionsWebViewParametersQuery.AdditionalQuestionsWebViewParameters
import com.mivetix.onboarding.data.GetAvailableWorkflowsQuery
import com.mivetix.onboarding.data.GetContractsQuery
import com.mivetix.onboarding.data.GetDAOConfigurationQuery
import com.mivetix.onboarding.data.GetDocumentContentQuery
import com.mivetix.onboarding.data.GetOnboardingActionsQuery
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.AccountOnboarding
import com.mivetix.onboarding.data.GetPaymentRequisitesQuery
import com.mivetix.onboarding.data.GetPaymentRequisitesQuery.PaymentRequisites
import com.mivetix.onboarding.data.GetSupportedCountriesQuery
import com.mivetix.onboarding.data.SignContractMutation
import com.mivetix.onboarding.data.SubmitClarificationMutation
import com.mivetix.onboarding.data.SubmitClarificationWithAnswersMutation
import com.mivetix.onboarding.data.SubmitIdentificationMutation
import com.mivetix.onboarding.data.api.DaoSessionApi
import com.mivetix.onboarding.data.api.DaoStandardApi
import com.mivetix.onboarding.data.api.SignUpAuthApi
import com.mivetix.onboarding.data.api.SignUpStandardApi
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
import com.mivetix.onboarding.data.dto.PasswordSubmitDto
import com.mivetix.onboarding.data.dto.PasswordSubmitResponseDto
import com.mivetix.onboarding.data.dto.ProcessingStatusDto
import com.mivetix.onboarding.data.extension.toOnboardingException
import com.mivetix.onboarding.data.mapper.toDto
import com.mivetix.onboarding.data.net.DaoHttpServiceManager
import com.mivetix.onboarding.data.net.SignUpHttpServiceManager
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.type.ClarificationQuestionDetails
import com.mivetix.onboarding.data.type.MutationStatus
import com.mivetix.onboarding.data.type.WorkflowType
import com.mivetix.onboarding.domain.exception.DataRuntimeException
import com.mivetix.onboarding.domain.exception.NotImplementedException
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The dao session and standard APIs are always wrapped by daoHttpServiceManager, while both
 * sign-up APIs are wrapped by signUpHttpServiceManager; mixing the managers would send a call
 * through the wrong service wrapper.
 */
class RealRemoteDataSource(
    private val daoHttpServiceManager: DaoHttpServiceManager,
    private val signUpHttpServiceManager: SignUpHttpServiceManager,
    private val daoStandardApi: DaoStandardApi,
    private val daoSessionApi: DaoSessionApi,
    private val signUpStandardApi: SignUpStandardApi,
    private val exceptionMessageProvider: ExceptionMessageProvider,
    private val signUpAuthApi: SignUpAuthApi,
    private val sharedPrefDataSource: SharedPrefDataSource,
) : RemoteDataSource {

    /**
     * Returns the whole first onboarding entry, or null when the response has none;
     * includeClarifications is passed straight to the query as withClarifications.
     */
    override suspend fun getOnboardingActions(includeClarifications: Boolean): AccountOnboarding? {
        val response = daoHttpServiceManager.apolloQuery(
            query = GetOnboardingActionsQuery(
                workflow = WorkflowType.CORRESPONDENCE,
                withClarifications = includeClarifications,
            ),
            responseCreator = { apolloForbiddenFallbackCall() },
        )

        val onboarding = response.data?.accountOnboarding?.firstOrNull()
        // Used only for the error check: when onboardingActions is null the clarifications stand
        // in, so a response holding only clarifications still counts as having data and is not
        // turned into an exception.
        val actions = onboarding?.onboardingActions ?: onboarding?.clarifications
        throwErrorsIfNeeded(actions, response.errors)
        return onboarding
    }

    override suspend fun getAvailableWorkflows(): List<WorkflowType>? {
        val response = daoHttpServiceManager.apolloQuery(
            query = GetAvailableWorkflowsQuery(),
            responseCreator = { apolloForbiddenFallbackCall() },
        )

        // Any break in the chain gives null, which throws only if the response also carries
        // errors; otherwise the caller receives null.
        val available = response.data?.accountOnboarding?.firstOrNull()?.workflow?.available
        throwErrorsIfNeeded(available, response.errors)
        return available
    }

    override suspend fun getContracts(): List<GetContractsQuery.Contract> {
        val response = daoHttpServiceManager.apolloQuery(
            query = GetContractsQuery(workflow = WorkflowType.CORRESPONDENCE),
            responseCreator = { apolloForbiddenFallbackCall() },
        )

        // mapNotNull keeps only actions of the contracts kind and flatMap merges their lists,
        // treating a null list as empty; for example, two such actions with 2 and 1 contracts
        // yield 3 contracts.
        val contracts = response.data
            ?.accountOnboarding
            ?.firstOrNull()
            ?.onboardingActions
            ?.mapNotNull { it.asContracts }
            ?.flatMap { it.contracts.orEmpty() }
        throwErrorsIfNeeded(contracts, response.errors)
        // An empty list reaches throwErrorsIfNeeded as non-null, so it never throws; only a broken
        // chain with errors does, and a broken chain without errors returns an empty list.
        return contracts.orEmpty()
    }

    override suspend fun getContractContent(id: Long): String {
        // The query takes a list of document ids, so the single id is wrapped and only the first
        // returned content is used; no content and no errors gives an empty string.
        val response = daoHttpServiceManager.apolloQuery(
            query = GetDocumentContentQuery(documentId = listOf(id)),
            responseCreator = { apolloForbiddenFallbackCall() },
        )

        val content = response.data?.documentContent?.firstOrNull()
        throwErrorsIfNeeded(content, response.errors)
        return content.orEmpty()
    }

    override suspend fun signContract(id: Long): MutationStatus? {
        val response = daoHttpServiceManager.apolloMutation(
            query = SignContractMutation(id = id),
            responseCreator = { apolloForbiddenFallbackCall() },
        )

        // A missing status with no errors is returned as null rather than thrown, so callers must
        // handle null themselves.
        val status = response.data?.signContract?.status
        throwErrorsIfNeeded(status, response.errors)
        return status
    }

    override suspend fun uploadDocument(
        category: DocumentCategoryDto,
        path: String,
        mimeType: String,
        fileName: String?,
    ) {
        val file = File(path)
        // The category name is sent as a separate text part under DOCUMENT_CATEGORY_KEY, next to
        // the file part under NAME.
        val documentCategoryBody = category.apiName.toRequestBody(
            MULTIPART_FORM_DATA.toMediaTypeOrNull(),
        )
        // toMediaTypeOrNull returns null for a string it cannot parse, and the body is then built
        // without a content type instead of failing here.
        val documentBody = file.asRequestBody(
            mimeType.toMediaTypeOrNull(),
        )
        // Without an explicit fileName the part uses the last segment of path, for example
        // report.pdf for /tmp/x/report.pdf.
        val documentPart = MultipartBody.Part.createFormData(
            NAME,
            fileName ?: file.name,
            documentBody,
        )
        daoHttpServiceManager.restCall {
            daoSessionApi.uploadDocument(
                params = hashMapOf(DOCUMENT_CATEGORY_KEY to documentCategoryBody),
                document = documentPart,
            )
        }
    }

    /**
     * The REST response is not read; only failures surfaced by restCall reach the caller.
     */
    override suspend fun requestOtp(payload: OtpPayloadDto) {
        daoHttpServiceManager.restCall {
            daoStandardApi.generateOtp(payload = payload)
        }
    }

    override suspend fun verifyOtp(
        code: String,
        sessionId: String,
    ): OtpVerificationResponseDto =
        daoHttpServiceManager.restCall {
            daoStandardApi.verifyOtp(
                otpSessionId = sessionId,
                otp = code,
            )
        }

    /**
     * Handed to each apolloQuery and apolloMutation as responseCreator; it makes the emptyQueries
     * REST call on daoStandardApi.
     */
    private suspend fun apolloForbiddenFallbackCall() =
        daoStandardApi.emptyQueries()

    override suspend fun getPaymentRequisites(): PaymentRequisites? {
        val response = daoHttpServiceManager.apolloQuery(
            query = GetPaymentRequisitesQuery(WorkflowType.CORRESPONDENCE),
            responseCreator = { apolloForbiddenFallbackCall() },
        )

        // firstNotNullOfOrNull takes the first-cash-in data from the first action of that kind,
        // ignoring any later ones.
        val requisites = response.data
            ?.accountOnboarding
            ?.firstOrNull()
            ?.onboardingActions
            ?.firstNotNullOfOrNull { it.asFirstCashIn }
            ?.paymentRequisites
        throwErrorsIfNeeded(requisites, response.errors)
        return requisites
    }

    /**
     * Unlike the other getters, this one never returns null, because a default value is built when
     * nothing is found.
     */
    override suspend fun getAdditionalQuestionsParam(): AdditionalQuestionsWebViewParameters {
        val response = daoHttpServiceManager.apolloQuery(
            query = GetAdditionalQuestionsWebViewParametersQuery(WorkflowType.CORRESPONDENCE),
            responseCreator = { apolloForbiddenFallbackCall() },
        )

        // Errors are checked before the default applies. With neither data nor errors, callers
        // get an empty urlParam.
        val params: AdditionalQuestionsWebViewParameters? = response.data
            ?.accountOnboarding
            ?.firstOrNull()
            ?.onboardingActions
            ?.firstNotNullOfOrNull { it.asAdditionalQuestions }
            ?.additionalQuestionsWebViewParameters

        throwErrorsIfNeeded(params, response.errors)

        return params ?: AdditionalQuestionsWebViewParameters(
            url = "",
            completedPath = null,
            errorPath = null,
        )
    }

    override suspend fun getSupportedFirstDepositCountries(): List<String> {
        val response = daoHttpServiceManager.apolloQuery(
            query = GetSupportedCountriesQuery(workflow = WorkflowType.CORRESPONDENCE),
            responseCreator = { apolloForbiddenFallbackCall() },
        )

        // Reads supportedCountries from the same first first-cash-in action that
        // getPaymentRequisites uses, and returns an empty list when none are found.
        val countries = response.data
            ?.accountOnboarding
            ?.firstOrNull()
            ?.onboardingActions
            ?.firstNotNullOfOrNull { it.asFirstCashIn }
            ?.supportedCountries
        throwErrorsIfNeeded(countries, response.errors)
        return countries.orEmpty()
    }

    /**
     * The mutation response is discarded, so neither its status nor its errors are checked in this
     * method.
     */
    override suspend fun submitFirstDepositIdentification() {
        daoHttpServiceManager.apolloMutation(
            query = SubmitIdentificationMutation(WorkflowType.CORRESPONDENCE),
            responseCreator = { apolloForbiddenFallbackCall() },
        )
    }

    override suspend fun getCustomerCareAvailability(): CustomerCareAvailabilityDto =
        throw NotImplementedException

    /**
     * Returns only the value field of the configuration response for the given key.
     */
    override suspend fun getConfiguration(key: String): String =
        daoHttpServiceManager.restCall { daoStandardApi.configurations(key = key) }.value

    override suspend fun getSignUp(formId: String): FormDto =
        signUpHttpServiceManager.restCall { signUpStandardApi.getSignUp(formId = formId) }

    override suspend fun getSignUpContext(
        language: String,
        keys: List<String>,
    ): Map<String, Map<String, Map<String, String>>> =
        signUpHttpServiceManager.restCall {
            signUpStandardApi.getSignUpContext(
                lang = language,
                keys = keys.joinToString(SIGNUP_KEYS_SEPARATOR),
            )
        }

    /**
     * The cache is read first on every call, even when readFromCache is false.
     */
    override suspend fun getAccountCharacteristics(readFromCache: Boolean): AccountCharacteristicsDto? {
        val cached = sharedPrefDataSource.getAccountCharacteristics()
        // With readFromCache true the cached value is returned even if it is null; otherwise any
        // cached value is reused, so the query runs only when readFromCache is false and the cache
        // is empty.
        if (readFromCache || cached != null) return cached

        val response = daoHttpServiceManager.apolloQuery(
            query = GetDAOConfigurationQuery(),
            responseCreator = { apolloForbiddenFallbackCall() },
        )

        // Response errors are not checked here: a missing signupType yields null and nothing is
        // cached, so the next call queries again.
        return response.data
            ?.accountOnboarding
            ?.firstOrNull()
            ?.signup
            ?.signupType
            ?.toDto()
            ?.also { dto -> sharedPrefDataSource.setAccountCharacteristics(dto) }
    }

    /**
     * The form id comes from the parameter here, while the other submit methods take it from
     * data.formId.
     */
    override suspend fun submitSignUp(
        formId: String,
        data: FormSubmitDto,
    ): FormSubmitResponseDto =
        signUpHttpServiceManager.restCall { signUpStandardApi.validateSignUp(formId, data) }

    override suspend fun submitCompleteSignUp(data: FormSubmitDto): FormSubmitCompleteResponseDto {
        // requireNotNull throws IllegalArgumentException before any network call when the form id
        // is missing.
        val formId: String = requireNotNull(data.formId)
        val response: FormSubmitCompleteResponseDto =
            signUpHttpServiceManager.restCall { signUpStandardApi.submitSignUp(formId, data) }

        // Both false and null count as failure, so a response without isSuccess also throws.
        if (response.isSuccess != true) {
            throw DataRuntimeException("Submission failed.")
        }

        return response
    }

    override suspend fun createPerson(signUpId: String): String =
        throw NotImplementedException

    /**
     * The plain password string is wrapped in PasswordSubmitDto as the request body.
     */
    override suspend fun submitPassword(password: String) {
        signUpHttpServiceManager.restCall { signUpStandardApi.submitPassword(PasswordSubmitDto(password)) }
    }

    override suspend fun getSignUpAuth(formId: String): FormDto =
        signUpHttpServiceManager.restCall { signUpAuthApi.getSignUp(formId = formId) }

    /**
     * Same flow as submitSignUp, but on the auth API and with the form id taken from the submitted
     * data.
     */
    override suspend fun submitSignUpAuth(data: FormSubmitDto): FormSubmitResponseDto {
        val formId: String = requireNotNull(data.formId)
        return signUpHttpServiceManager.restCall { signUpAuthApi.validateSignUp(formId, data) }
    }

    /**
     * The response of the final auth submit is not returned; only restCall failures reach the
     * caller.
     */
    override suspend fun submitCompleteSignUpAuth(data: FormSubmitDto) {
        val formId: String = requireNotNull(data.formId)
        signUpHttpServiceManager.restCall { signUpAuthApi.submitSignUp(formId, data) }
    }

    /**
     * Null characteristics are sent as empty strings and numeric ids as their decimal text, so a
     * missing brandingId becomes "" and not the text null.
     */
    override suspend fun getFormId(accountCharacteristicsDto: AccountCharacteristicsDto): String =
        signUpHttpServiceManager.restCall {
            signUpStandardApi.getFormId(
                personType = accountCharacteristicsDto.personType.orEmpty(),
                bookingCenterId = accountCharacteristicsDto.bookingCenterId?.toString().orEmpty(),
                productType = accountCharacteristicsDto.productType.orEmpty(),
                brandingId = accountCharacteristicsDto.brandingId?.toString().orEmpty(),
            )
        }

    /**
     * Same parameter mapping as getFormId, but sent through signUpAuthApi.
     */
    override suspend fun getFormIdAuth(accountCharacteristicsDto: AccountCharacteristicsDto): String =
        signUpHttpServiceManager.restCall {
            signUpAuthApi.getFormId(
                personType = accountCharacteristicsDto.personType.orEmpty(),
                bookingCenterId = accountCharacteristicsDto.bookingCenterId?.toString().orEmpty(),
                productType = accountCharacteristicsDto.productType.orEmpty(),
                brandingId = accountCharacteristicsDto.brandingId?.toString().orEmpty(),
            )
        }

    /**
     * The email getters and actions below all go through the auth API, except getUsername, which
     * uses the standard one.
     */
    override suspend fun getUserEmail(): String =
        signUpHttpServiceManager.restCall { signUpAuthApi.getUserEmail() }

    override suspend fun sendUserEmail() {
        signUpHttpServiceManager.restCall { signUpAuthApi.sendUserEmail() }
    }

    override suspend fun changeUserEmail(data: EmailDto) {
        signUpHttpServiceManager.restCall { signUpAuthApi.changeUserEmail(data) }
    }

    override suspend fun getProcessingStatus(): ProcessingStatusDto =
        signUpHttpServiceManager.restCall { signUpAuthApi.getProcessingStatus() }

    override suspend fun getUsername(): PasswordSubmitResponseDto =
        signUpHttpServiceManager.restCall { signUpStandardApi.getUsername() }

    override suspend fun createAccount() {
        signUpHttpServiceManager.restCall { signUpAuthApi.createAccount() }
    }

    /**
     * A non-null answers string selects the answers mutation; with null answers the clarification
     * is only completed, and any fileNames are dropped.
     */
    override suspend fun submitClarification(
        clarificationId: String,
        answers: String?,
        fileNames: List<String>?,
    ) {
        if (answers != null) {
            submitClarificationWithAnswers(
                clarificationId = clarificationId,
                answers = answers,
                fileNames = fileNames,
            )
        } else {
            completeClarification(clarificationId = clarificationId)
        }
    }

    private suspend fun completeClarification(clarificationId: String) {
        val response = daoHttpServiceManager.apolloMutation(
            query = SubmitClarificationMutation(
                clarificationId = clarificationId,
            ),
            responseCreator = { apolloForbiddenFallbackCall() },
        )
        // Response errors are not passed to throwErrorsIfNeeded here; they end up as a missing
        // status instead.
        val status = response
            .data
            ?.completeClarification
            ?.status

        // A null status is not in the list, so missing data throws the same
        // clarification-not-submitted error as a rejected status.
        if (status !in listOf(
                MutationStatus.COMPLETED,
                MutationStatus.IN_PROGRESS,
            )
        ) {
            throw DataRuntimeException(exceptionMessageProvider.clarificationNotSubmitted())
        }
    }

    private suspend fun submitClarificationWithAnswers(
        clarificationId: String,
        answers: String,
        fileNames: List<String>?,
    ) {
        // Input.optional wraps the possibly null file name list for the optional fileNames input
        // of the mutation.
        val clarificationDetails = ClarificationQuestionDetails(
            answer = answers,
            fileNames = Input.optional(fileNames),
        )
        val response = daoHttpServiceManager.apolloMutation(
            query = SubmitClarificationWithAnswersMutation(
                clarificationId = clarificationId,
                details = clarificationDetails,
            ),
            responseCreator = { apolloForbiddenFallbackCall() },
        )
        val status = response
            .data
            ?.submitClarificationQuestion
            ?.status

        // The same accepted statuses as completeClarification, so IN_PROGRESS is treated as a
        // successful submit.
        if (status !in listOf(
                MutationStatus.COMPLETED,
                MutationStatus.IN_PROGRESS,
            )
        ) {
            throw DataRuntimeException(exceptionMessageProvider.clarificationNotSubmitted())
        }
    }

    /**
     * Throws only when errors is non-empty and data is null; non-null data with errors passes, and
     * null data with no errors passes too, leaving callers to apply their defaults.
     */
    private fun <T : Any?> throwErrorsIfNeeded(data: T, errors: List<Error>?) {
        if (errors?.isNotEmpty() == true && data == null) {
            // If toOnboardingException maps the errors to null, the Elvis return leaves the method
            // without throwing.
            throw errors.toOnboardingException(exceptionMessageProvider) ?: return
        }
    }

    companion object {
        /**
         * Media type of the category text part, not of the uploaded file, which uses the caller's
         * mimeType.
         */
        private const val MULTIPART_FORM_DATA = "multipart/form-data"
        private const val DOCUMENT_CATEGORY_KEY = "category"
        /**
         * Form field name of the file part in the multipart upload.
         */
        private const val NAME = "document"
        private const val SIGNUP_KEYS_SEPARATOR = ","
    }
}
