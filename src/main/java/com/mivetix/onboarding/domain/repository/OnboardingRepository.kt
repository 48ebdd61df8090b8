/*
 * Declares the data contract behind onboarding. It covers status queries, sign-up forms and their
 * prefilled state, clarifications and their files, document upload, first deposit, contracts, OTP
 * and email checks, password and account creation, and configuration lookups. Most members are
 * suspend calls for single reads and writes. observeOnboardingActions and
 * observeClarificationFiles return Flows for ongoing updates. Many members come in get/set/clear
 * groups, and sign-up members come in plain and Auth pairs that take the matching use-case Param
 * types.
 */
package com.mivetix.onboarding.domain.repository

import com.mivetix.onboarding.domain.common.model.MimeTypeEntity
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.clarification.model.AdditionalQuestionsParamEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationUriEntity
import com.mivetix.onboarding.domain.dao.clarification.model.SubmitClarificationEntity
import com.mivetix.onboarding.domain.dao.contract.model.ContractEntity
import com.mivetix.onboarding.domain.dao.contract.model.SignContactResultEntity
import com.mivetix.onboarding.domain.dao.firstDeposit.model.PaymentRequisitesEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.domain.dao.model.FileEntity
import com.mivetix.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.onboarding.domain.model.CustomerCareAvailabilityEntity
import com.mivetix.onboarding.domain.model.DeviceTypeEntity
import com.mivetix.onboarding.domain.model.EmailEntity
import com.mivetix.onboarding.domain.model.FormEntity
import com.mivetix.onboarding.domain.model.IdentityCreationStateEntity
import com.mivetix.onboarding.domain.model.OnboardingStatusEntity
import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.domain.model.OtpRequestEntity
import com.mivetix.onboarding.domain.model.OtpVerificationResponseEntity
import com.mivetix.onboarding.domain.model.PasswordSubmitResponseEntity
import com.mivetix.onboarding.domain.model.ProcessingStatusEntity
import com.mivetix.onboarding.domain.model.WorkflowEntity
import com.mivetix.onboarding.domain.usecase.onboarding.GetConfigurationUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpUseCase

import kotlinx.coroutines.flow.Flow

/**
 * Silences the static-analysis warning on member count, which this interface's size triggers.
 */
@Suppress("TooManyFunctions")
interface OnboardingRepository {

    suspend fun getOnboardingStatus(): OnboardingStatusEntity

    /**
     * The nullable result means callers must handle the case where no sign-up status comes back.
     */
    suspend fun getSignupStatus(): ProcessingStatusEntity?

    suspend fun getDAOConfiguration(readFromCache: Boolean = false): AccountCharacteristicsEntity

    /**
     * Forms a get/set/clear group with the next two members, all over one
     * AccountCharacteristicsEntity.
     */
    suspend fun getSignupCharacteristics(): AccountCharacteristicsEntity

    suspend fun setSignupCharacteristics(entity: AccountCharacteristicsEntity)

    suspend fun clearSignupCharacteristics()

    suspend fun setIdentityCreationState(identityCreationStateEntity: IdentityCreationStateEntity)

    /**
     * Nullable, so callers must check for a missing state before reading it.
     */
    suspend fun getIdentityCreationState(): IdentityCreationStateEntity?

    suspend fun getFormId(entity: AccountCharacteristicsEntity): String

    /**
     * The Auth twin of getFormId takes the same characteristics entity, and its String result is
     * the shape getSignUpAuth expects as formId.
     */
    suspend fun getFormIdAuth(entity: AccountCharacteristicsEntity): String

    suspend fun getSignUp(formId: String): FormEntity

    suspend fun getSignUpAuth(formId: String): FormEntity

    suspend fun isUserAlreadyWelcomed(): Boolean

    suspend fun setUserAlreadyWelcomed()

    /**
     * Returns an untyped string-to-string map, so the compiler does not check which keys are
     * present.
     */
    suspend fun submitSignUp(
        param: SubmitSignUpUseCase.Param
    ): Map<String, String>

    suspend fun submitSignUpAuth(
        param: SubmitSignUpAuthUseCase.Param
    ): Map<String, String>

    suspend fun submitCompleteSignUp(
        param: SubmitCompleteSignUpUseCase.Param
    )

    suspend fun submitCompleteSignUpAuth(
        param: SubmitCompleteSignUpAuthUseCase.Param
    )

    /**
     * The flag defaults to false, so callers that omit it make the narrower call, and
     * clarification actions are asked for only with true.
     */
    suspend fun getOnboardingActions(includeClarifications: Boolean = false): List<OnboardingActionEntity>

    /**
     * Not a suspend call: it returns a Flow that emits successive action lists to whoever collects
     * it.
     */
    fun observeOnboardingActions(): Flow<List<OnboardingActionEntity>>

    /**
     * Returns null when no clarification matches the given id.
     */
    suspend fun getClarificationById(id: String): OnboardingActionEntity.Clarification?

    fun observeClarificationFiles(clarificationId: String): Flow<List<ClarificationFileEntity>>

    suspend fun getAdditionalQuestionsParam(): AdditionalQuestionsParamEntity

    suspend fun submitClarification(
        submitClarification: SubmitClarificationEntity
    )

    /**
     * Works with removeClarificationFile, removeAllClarificationFiles and uploadClarifications on
     * the per-clarification file list that observeClarificationFiles exposes.
     */
    suspend fun addClarificationFile(clarificationUri: ClarificationUriEntity)

    suspend fun uploadClarifications(clarificationId: String)

    suspend fun removeClarificationFile(file: ClarificationFileEntity)

    suspend fun removeAllClarificationFiles(clarificationId: String)

    /**
     * The limit is in megabytes, not bytes, so convert before comparing it with a file's size.
     */
    suspend fun getMaxFileSizeInMB(): Int

    suspend fun getOnlineIdentificationAction(): OnboardingActionEntity

    suspend fun getDocumentList(): List<UploadDocumentEntity>

    /**
     * Forms a get/set/clear group with getDocumentList and clearDocumentList, while
     * uploadDocuments takes its list as an explicit argument.
     */
    suspend fun setDocumentList(list: List<UploadDocumentEntity>)

    suspend fun clearDocumentList()

    suspend fun uploadDocuments(uploadDocuments: List<UploadDocumentEntity>)

    suspend fun getSupportedFileTypesPerCategory(category: DocumentCategoryEntity): List<MimeTypeEntity>

    suspend fun getFirstDepositCountry(): String

    suspend fun setFirstDepositCountry(country: String)

    /**
     * Maps a list of country codes to a list of display labels.
     */
    suspend fun getCountryLabels(codeList: List<String>): List<String>

    suspend fun getSupportedFirstDepositCountries(): List<String>

    /**
     * Nullable, so callers must handle requisites being unavailable.
     */
    suspend fun getPaymentRequisites(): PaymentRequisitesEntity?

    suspend fun submitFirstDepositIdentification()

    suspend fun getContracts(): List<ContractEntity>

    /**
     * Takes the same Long id as signContract and returns the contract as a file.
     */
    suspend fun getContract(id: Long): FileEntity

    suspend fun signContract(id: Long): SignContactResultEntity

    /**
     * A null pointer means no saved page position. setSignUpPrefilledPagePointer stores one.
     */
    suspend fun getSignUpPrefilledPagePointer(): Int?

    suspend fun getSignUpPrefilledValues(): Map<String, String>

    suspend fun isSignUpPrefilled(): Boolean

    suspend fun setSignUpPrefilledPagePointer(param: Int)

    /**
     * Clears the value that getSignUpId reads back as nullable.
     */
    suspend fun clearSignUpId()

    /**
     * The Auth counterpart of the sign-up prefill members, with its own pointer, values and clear
     * call.
     */
    suspend fun getSignUpAuthPrefilledPagePointer(): Int?

    suspend fun getSignUpAuthPrefilledValues(): Map<String, String>

    suspend fun isSignUpAuthPrefilled(): Boolean

    suspend fun setSignUpAuthPrefilledPagePointer(param: Int)

    suspend fun clearSignUpAuthPrefilled()

    suspend fun clearSignUpPrefilled()

    suspend fun clearSignUpEmail()

    /**
     * Takes the wanted keys and returns a map from those keys to their stored values.
     */
    suspend fun getSignUpContext(keys: List<String>): Map<String, String>

    suspend fun getSignUpId(): String?

    suspend fun getDeviceId(): String?

    suspend fun setDeviceId(deviceId: String)

    /**
     * Pairs with getSignUpEmail, which is nullable, and clearSignUpEmail.
     */
    suspend fun setSignupEmail(email: String)

    suspend fun getSignUpEmail(): String?

    suspend fun requestOtp(type: OtpContactTypeEntity): OtpRequestEntity

    /**
     * Takes only the code, because the contact type was chosen in requestOtp.
     */
    suspend fun verifyOtp(code: String): OtpVerificationResponseEntity

    suspend fun changeEmail(param: EmailEntity)

    suspend fun getUserEmail(): String?

    suspend fun sendEmail()

    suspend fun submitPassword(password: String)

    /**
     * Returns the entity type named after password submission, not a plain username string.
     */
    suspend fun getUsername(): PasswordSubmitResponseEntity

    suspend fun setLastLoggedUsername(username: String)

    /**
     * Nullable when no last username has been set.
     */
    suspend fun getLastLoggedUsername(): String?

    suspend fun createAccount()

    suspend fun setDeviceType(deviceType: DeviceTypeEntity)

    /**
     * Returns the configuration as a raw String for the given use-case param.
     */
    suspend fun getConfiguration(param: GetConfigurationUseCase.Param): String

    suspend fun getAvailableWorkflows(): List<WorkflowEntity>

    suspend fun getCustomerCareAvailability(): CustomerCareAvailabilityEntity

    /**
     * The only member besides the two observe calls that is not suspend, so it can be called
     * outside a coroutine.
     */
    fun getSupportedLanguage(): String

    /**
     * The destination is given as a URI string, not a typed URI.
     */
    suspend fun copyFile(file: FileEntity, destinationUri: String)
}
