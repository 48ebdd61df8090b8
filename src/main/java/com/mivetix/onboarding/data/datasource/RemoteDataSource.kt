/*
 * Declares the backend calls of the onboarding as suspend functions, so callers deal with DTOs and
 * generated GraphQL query types instead of an HTTP or GraphQL client. Results typed with the
 * generated query classes (onboarding actions, contracts, payment requisites, additional-question
 * parameters) belong to the GraphQL gateway. The sign-up forms, texts, e-mail, status and account
 * are handled through DTOs. Sign-up calls come in pairs, a standard one and an Auth one for a
 * logged-in customer, each with its own form id lookup. Several results are nullable, so callers
 * must handle an absent answer.
 */
package com.mivetix.onboarding.data.datasource

import com.mivetix.onboarding.data.GetAdditionalQuestionsWebViewParametersQuery.AdditionalQuestionsWebViewParameters
import com.mivetix.onboarding.data.GetContractsQuery
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.AccountOnboarding
import com.mivetix.onboarding.data.GetPaymentRequisitesQuery.PaymentRequisites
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
import com.mivetix.onboarding.data.type.MutationStatus
import com.mivetix.onboarding.data.type.WorkflowType

/**
 * Onboarding backend calls (GraphQL gateway and sign-up gateway); real and fake implementations.
 */
interface RemoteDataSource {
    /**
     * includeClarifications is forwarded with the request. The result is nullable.
     */
    suspend fun getOnboardingActions(includeClarifications: Boolean): AccountOnboarding?
    suspend fun getAvailableWorkflows(): List<WorkflowType>?
    suspend fun getContracts(): List<GetContractsQuery.Contract>
    suspend fun getContractContent(id: Long): String
    suspend fun signContract(id: Long): MutationStatus?
    suspend fun uploadDocument(category: DocumentCategoryDto, path: String, mimeType: String, fileName: String? = null)
    suspend fun requestOtp(payload: OtpPayloadDto)
    /**
     * Takes the code entered by the user together with the sessionId it belongs to.
     */
    suspend fun verifyOtp(code: String, sessionId: String): OtpVerificationResponseDto
    suspend fun getPaymentRequisites(): PaymentRequisites?
    suspend fun getAdditionalQuestionsParam(): AdditionalQuestionsWebViewParameters
    suspend fun getSupportedFirstDepositCountries(): List<String>
    suspend fun submitFirstDepositIdentification()
    suspend fun getCustomerCareAvailability(): CustomerCareAvailabilityDto
    suspend fun getConfiguration(key: String): String
    /**
     * Reads the standard form. getSignUpAuth reads the logged-in customer's form, and both results
     * are nullable.
     */
    suspend fun getSignUp(formId: String): FormDto?
    suspend fun getSignUpContext(language: String, keys: List<String>): Map<String, Map<String, Map<String, String>>>
    suspend fun getAccountCharacteristics(readFromCache: Boolean): AccountCharacteristicsDto?
    suspend fun submitSignUp(formId: String, data: FormSubmitDto): FormSubmitResponseDto?
    suspend fun submitCompleteSignUp(data: FormSubmitDto): FormSubmitCompleteResponseDto?
    suspend fun createPerson(signUpId: String): String?
    suspend fun submitPassword(password: String)
    suspend fun getSignUpAuth(formId: String): FormDto?
    suspend fun submitSignUpAuth(data: FormSubmitDto): FormSubmitResponseDto?
    suspend fun submitCompleteSignUpAuth(data: FormSubmitDto)
    /**
     * Returns the form id as a non-null string, derived from the given AccountCharacteristicsDto;
     * getFormIdAuth does the same for the auth flow.
     */
    suspend fun getFormId(accountCharacteristicsDto: AccountCharacteristicsDto): String
    suspend fun getFormIdAuth(accountCharacteristicsDto: AccountCharacteristicsDto): String
    suspend fun getUserEmail(): String
    suspend fun sendUserEmail()
    suspend fun changeUserEmail(data: EmailDto)
    suspend fun getProcessingStatus(): ProcessingStatusDto
    suspend fun getUsername(): PasswordSubmitResponseDto
    suspend fun createAccount()
    /**
     * answers and fileNames are both nullable, so the types allow a clarification with text only,
     * files only, or neither.
     */
    suspend fun submitClarification(clarificationId: String, answers: String?, fileNames: List<String>?)
}
