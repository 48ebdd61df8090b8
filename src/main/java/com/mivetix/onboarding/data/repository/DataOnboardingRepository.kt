/*
 * Implements the onboarding repository by combining a remote API, a local cache, shared
 * preferences, a session manager and the file system. Most reads check the local source first and,
 * on a miss, fetch from the server and cache the result: payment requisites, deposit countries,
 * configuration and sign-up context. Sign-up calls run through integrityRequest, which on an
 * IntegrityCheckException gets a challenge, waits until handler objects complete a
 * CompletableDeferred with a token, and repeats the request once. Onboarding actions are polled
 * every 30 seconds, and each fetch rewrites the cached status and clarifications that later
 * clarification lookups read. Sign-up forms merge schema defaults, server defaults, server
 * prefills and session-stored answers into the prefilled map kept by the session manager.
 */
package com.mivetix.onboarding.data.repository

import com.google.gson.Gson
import com.mivetix.onboarding.data.GetOnboardingActionsQuery
import com.mivetix.onboarding.data.datasource.FileSystemDataSource
import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.dto.AccountCharacteristicsDto
import com.mivetix.onboarding.data.dto.CredentialDto
import com.mivetix.onboarding.data.dto.DeviceTypeDto
import com.mivetix.onboarding.data.dto.EmailDto
import com.mivetix.onboarding.data.dto.FormDto
import com.mivetix.onboarding.data.dto.IdentityCreationStateDto
import com.mivetix.onboarding.data.dto.OtpVerificationResponseDto
import com.mivetix.onboarding.data.extension.safeEmit
import com.mivetix.onboarding.data.extension.toLocalizedCountryLabel
import com.mivetix.onboarding.data.mapper.flattenSignUpContextMap
import com.mivetix.onboarding.data.mapper.mapActionsAndClarifications
import com.mivetix.onboarding.data.mapper.toDto
import com.mivetix.onboarding.data.mapper.toEntity
import com.mivetix.onboarding.data.mapper.toErrorMap
import com.mivetix.onboarding.data.mapper.toFormSubmitDto
import com.mivetix.onboarding.data.mapper.toMapValue
import com.mivetix.onboarding.data.mapper.toSignContactResultEntity
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.utils.PiwikInterface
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
import com.mivetix.onboarding.domain.exception.DataRuntimeException
import com.mivetix.onboarding.domain.exception.IntegrityCheckException
import com.mivetix.onboarding.domain.exception.OtpRequiredException
import com.mivetix.onboarding.domain.exception.SignUpUnavailableException
import com.mivetix.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.onboarding.domain.model.BookingCenterEntity
import com.mivetix.onboarding.domain.model.BrandingEntity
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
import com.mivetix.onboarding.domain.model.PersonTypeEntity
import com.mivetix.onboarding.domain.model.ProcessingStatusEntity
import com.mivetix.onboarding.domain.model.ProductTypeEntity
import com.mivetix.onboarding.domain.model.RegistrationTypeEntity
import com.mivetix.onboarding.domain.model.WorkflowEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.onboarding.GetConfigurationUseCase
import com.mivetix.onboarding.domain.usecase.onboarding.GetConfigurationUseCase.Param
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpUseCase
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import timber.log.Timber

/**
 * Receives every collaborator through the constructor. observerDispatcher defaults to
 * Dispatchers.IO and only decides where the polling flow runs. gson turns submit parameters into
 * request bodies and renders prefilled field values. remoteDataSource, sharedPrefDataSource and
 * piwik are public, so the helper objects created here with a reference to this repository can
 * reach them.
 */
class DataOnboardingRepository(
    val remoteDataSource: RemoteDataSource,
    private val integrityRemoteDataSource: IntegrityRemoteDataSourceInterface,
    private val localDataSource: LocalDataSource,
    private val fileSystemDataSource: FileSystemDataSource,
    private val sessionManager: SessionManager,
    private val exceptionMessageProvider: ExceptionMessageProvider,
    val sharedPrefDataSource: SharedPrefDataSource,
    private val observerDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val piwik: PiwikInterface,
    private val gson: Gson = Gson(),
) : OnboardingRepository {

    /**
     * Read-only alias that returns the same remoteDataSource instance on every access.
     */
    val dataSource: RemoteDataSource
        get() = remoteDataSource

    // Polls the onboarding actions, waiting PULLING_RATE_TIME_IN_MILLIS between requests.
    public override fun observeOnboardingActions(): Flow<List<OnboardingActionEntity>> = flow {
        // Loops until the collector cancels, and cancellation takes effect at delay or inside the
        // suspending fetch.
        while (true) {
            // Passing false lets getOnboardingActions decide from the cached status whether
            // clarifications are needed, so each tick also refreshes the stored status.
            safeEmit { getOnboardingActions(false) }
            delay(PULLING_RATE_TIME_IN_MILLIS)
        }
    }.flowOn(observerDispatcher)

    /**
     * Returns the current actions and, as a side effect, caches the status and the clarification
     * subset of the response.
     */
    public override suspend fun getOnboardingActions(includeClarifications: Boolean): List<OnboardingActionEntity> {
        // Clarifications are requested when the caller asks for them or when the cached status
        // already requires them.
        val clarifications = includeClarifications || needClarification(localDataSource.getOnboardingStatus())
        val onboardingActionsWrapper: GetOnboardingActionsQuery.AccountOnboarding? = remoteDataSource.getOnboardingActions(clarifications)

        // A null response or a null status becomes UNKNOWN, which needs no clarifications, so the
        // first branch below is taken and an empty list is cached.
        val status = onboardingActionsWrapper?.status?.toEntity() ?: OnboardingStatusEntity.UNKNOWN

        // If clarifications were not requested but the returned status needs them, request again including clarifications
        return if (clarifications || !needClarification(status)) {
            val actions = onboardingActionsWrapper?.mapActionsAndClarifications().orEmpty()
            // The cache is written before the list is returned, so getClarificationById and later
            // polls see this response.
            updateStatusAndClarifications(actions, status)
            actions
        } else {
            // Recursion goes at most one level deeper, because the second call passes true and
            // always takes the first branch. Example: the cached status is IN_PROGRESS and the
            // server now returns a status other than UNKNOWN or IN_PROGRESS, so the first response
            // is discarded and the actions are fetched again with clarifications.
            getOnboardingActions(true)
        }
    }

    /**
     * A null remote list yields an empty list instead of null.
     */
    public override suspend fun getAvailableWorkflows(): List<WorkflowEntity> =
        remoteDataSource.getAvailableWorkflows()?.map { it.toEntity() }.orEmpty()

    override suspend fun getOnlineIdentificationAction(): OnboardingActionEntity {
        // Forcing clarifications fetches the full action list, and this call also refreshes the
        // cached status and clarifications.
        val onboardingActions: List<OnboardingActionEntity> = getOnboardingActions(includeClarifications = true)
        val onlineIdentificationAction = onboardingActions.firstOrNull { it is OnboardingActionEntity.OnlineIdentification }
        // When no online-identification action exists, a new Unknown action is returned instead of
        // null.
        return onlineIdentificationAction ?: OnboardingActionEntity.Unknown()
    }

    override suspend fun getClarificationById(id: String): OnboardingActionEntity.Clarification? {

        // Reads only the clarifications cached by the last getOnboardingActions call and makes no
        // network request. It returns null when nothing is cached or the id is not among them.
        return localDataSource.getClarifications()?.firstOrNull {
            id == it.clarificationId
        }
    }

    public override suspend fun getContracts(): List<ContractEntity> = remoteDataSource.getContracts().map { it.toEntity() }


    override suspend fun getContract(id: Long): FileEntity {
        // Fetches the contract as base64 text and writes it to a file named with the contract
        // prefix, so the returned FileEntity points to that local file.
        val base64Content = remoteDataSource.getContractContent(id)
        return fileSystemDataSource.createFileFromBase64Content(base64Content,
            CONTRACT_PREFIX)
    }

    override suspend fun signContract(id: Long): SignContactResultEntity {
        return remoteDataSource.signContract(id).toSignContactResultEntity()
    }

    override suspend fun copyFile(file: FileEntity, destinationUri: String) {
        fileSystemDataSource.copyFileToDestinationUri(file, destinationUri)
    }

    /**
     * Each document uploads in its own coroutine, so documents go up in parallel. coroutineScope
     * returns only when every upload has finished, and the first failure cancels the other uploads
     * and is rethrown.
     */
    override suspend fun uploadDocuments(list: List<UploadDocumentEntity>) {
        coroutineScope { DocumentUploadStarter(list, this@DataOnboardingRepository).start(this) }
    }

    override suspend fun getSupportedFileTypesPerCategory(
        category: DocumentCategoryEntity
    ): List<MimeTypeEntity> {
        // The supported mime types come from the category's DTO mapping alone, with no network or
        // configuration lookup.
        val supportedMime = category.toDto().supportedMimeType
        return supportedMime
    }

    override suspend fun getPaymentRequisites(): PaymentRequisitesEntity? {
        // Cache-first: the remote call runs only when the local value is null. A null remote
        // result is not cached, so the next call asks the server again.
        return localDataSource.getPaymentRequisites() ?: getRemotePaymentRequisites()
    }

    override suspend fun isUserAlreadyWelcomed(): Boolean {
        return sessionManager.isUserAlreadyWelcomed()
    }

    override suspend fun setUserAlreadyWelcomed() {
        sessionManager.setUserAlreadyWelcomed()
    }

    override suspend fun getFirstDepositCountry(): String {
        return sessionManager.getFirstDepositCountry()
    }

    override suspend fun setFirstDepositCountry(country: String) {
        sessionManager.setFirstDepositCountry(country)
    }

    override suspend fun getCountryLabels(codeList: List<String>): List<String> {
        // Each code is converted on its own, so the output has the same size and order as
        // codeList.
        return codeList.map(String::toLocalizedCountryLabel)
    }

    override suspend fun getSupportedFirstDepositCountries(): List<String> {
        // Only null triggers the remote fetch, so an empty cached list counts as a hit.
        return localDataSource.getSupportedFirstDepositCountries()
                ?: getRemoteSupportedFirstDepositCountries()
    }

    override suspend fun submitFirstDepositIdentification() {
        remoteDataSource.submitFirstDepositIdentification()
    }

    override suspend fun requestOtp(type: OtpContactTypeEntity): OtpRequestEntity {
        // The server request must succeed before a new local session is created. If it throws, the
        // previously stored OTP stays in place.
        remoteDataSource.requestOtp(type.toDto())

        // The session id is generated on the device, and the timestamp records when the code was
        // requested. verifyOtp later sends this same session id to the server.
        val otp = OtpRequestEntity(sessionId = UUID.randomUUID().toString(),
            timestampInMillis = Instant.now().toEpochMilli())
        // Storing replaces the OTP that verifyOtp reads, which starts a fresh session.
        localDataSource.setOtp(otp)
        return otp
    }

    override suspend fun verifyOtp(code: String): OtpVerificationResponseEntity {
        // Verification needs a prior requestOtp. Without a stored OTP, OtpRequiredException is
        // thrown before any network call.
        var localOtp = localDataSource.getOtp() ?: throw OtpRequiredException

        val response = remoteDataSource.verifyOtp(code, localOtp.sessionId)

        // Only SUCCESS promotes the OTP session id to the session manager's session id. Every
        // other status counts as a failed attempt.
        if (response.status == OtpVerificationResponseDto.Status.SUCCESS) {
            sessionManager.setSessionId(localOtp.sessionId)
        } else {
            // Example: stored attemptsRequested is 2 and the status is not SUCCESS, so 3 is stored
            // and returned in the response.
            localOtp = updateOtpAttempts(localOtp)
        }
        // otpRequest carries the updated attempt count after a failure and the unchanged stored
        // OTP after a success.
        return OtpVerificationResponseEntity(otpRequest = localOtp,
            status = response.status.toEntity())
    }

    override suspend fun getCustomerCareAvailability(): CustomerCareAvailabilityEntity {
        // valueOf throws IllegalArgumentException when the remote status string is not an exact
        // constant name. A null status maps to null.
        return remoteDataSource.getCustomerCareAvailability().let { customerCareAvailabilityDto ->
            CustomerCareAvailabilityEntity(status = customerCareAvailabilityDto.status?.let { CustomerCareAvailabilityEntity.Status.valueOf(it) },
                statusChangingAtTimeAsString = customerCareAvailabilityDto.statusChangingAtTimeAsString,
                queueTimeInMin = customerCareAvailabilityDto.queueTimeInMin,
                openingHoursAsString = customerCareAvailabilityDto.openingHoursAsString)
        }
    }

    override suspend fun getOnboardingStatus(): OnboardingStatusEntity {
        // Returns the status cached by getOnboardingActions, not a fresh remote value.
        return localDataSource.getOnboardingStatus()
    }



    override suspend fun getAdditionalQuestionsParam(): AdditionalQuestionsParamEntity =
        remoteDataSource.getAdditionalQuestionsParam().toEntity()

    override fun observeClarificationFiles(clarificationId: String): Flow<List<ClarificationFileEntity>> =
        localDataSource.clarificationFiles.mapNotNull { it[clarificationId] }

    override suspend fun addClarificationFile(clarificationUri: ClarificationUriEntity) {
        // The content is copied into a file first and then its display name is read. The random
        // UUID identifies this entry, so removeClarificationFile can delete exactly this file even
        // when two files share a name.
        val file = fileSystemDataSource.createFileFromContentUri(clarificationUri.contentUri)
        val fileName = fileSystemDataSource.fileNameFromContentUri(clarificationUri.contentUri)
        val fileUuid = UUID.randomUUID().toString()
        localDataSource.addClarificationFile(
            clarificationUri.clarificationId, ClarificationFileEntity(
                clarificationId = clarificationUri.clarificationId,
                fileUuid = fileUuid,
                name = fileName,
                fileEntity = file,
            )
        )
    }

    override suspend fun removeClarificationFile(file: ClarificationFileEntity) {
        // Lookup uses the clarification id together with the UUID assigned in
        // addClarificationFile.
        localDataSource.removeClarificationFile(file.clarificationId, file.fileUuid)
    }

    override suspend fun removeAllClarificationFiles(clarificationId: String) {
        localDataSource.removeAllClarificationFiles(clarificationId)
    }

    override suspend fun uploadClarifications(clarificationId: String) {
        // Takes the files stored for this clarification at this moment. Files added afterwards are
        // not part of this upload.
        val files = localDataSource.getClarificationFiles(clarificationId)
        // Files are uploaded in parallel, one async job per file
        coroutineScope {
            // coroutineScope has already waited for every async child before awaitAll runs, so
            // awaitAll only collects the results. A failing upload cancels its siblings, and its
            // exception leaves coroutineScope.
            files.map { file ->
                async { ClarificationUploader(this@DataOnboardingRepository, file).upload() }
            }
        }.awaitAll()
    }

    override suspend fun submitClarification(entity: SubmitClarificationEntity) {
        // Only the names of the locally stored files are sent with the answers, not the file
        // contents.
        val fileNames = localDataSource.getClarificationFiles(entity.clarificationId).map { it.name }
        remoteDataSource.submitClarification(
            entity.clarificationId,
            entity.answers,
            fileNames
        )
    }

    override suspend fun getMaxFileSizeInMB(): Int {
        // Any failure, including a missing configuration or a non-numeric value, falls back to 8 *
        // MEGABYTE.
        val bytesSize = try {
            val bytesSizeAsString = getConfiguration(Param.DOC_MAX_SIZE_BYTES)
            bytesSizeAsString.toInt()
        } catch (_: Exception) {
            8 * MEGABYTE
        }
        // Integer division truncates: 5242880 bytes gives 5, 3000000 bytes gives 2, and the
        // fallback gives 8.
        return bytesSize / MEGABYTE
    }

    override suspend fun getConfiguration(param: Param): String {
        val key = param.key
        // Cache-first by the param's key. A remote value is stored under the same key, so later
        // calls for that key are answered from the cache.
        return localDataSource.getConfiguration(key) ?: getRemoteConfiguration(key)
    }

    override suspend fun setDocumentList(documentList: List<UploadDocumentEntity>) {
        sessionManager.setDocumentList(documentList)
    }

    override suspend fun getDocumentList(): List<UploadDocumentEntity> =
        sessionManager.getDocumentList()

    override suspend fun clearDocumentList() {
        sessionManager.clearDocumentList()
    }

    /**
     * Only the language code of the default locale, for example "en" for en_US. The same value is
     * used as the cache key for sign-up context.
     */
    override fun getSupportedLanguage() = Locale.getDefault().language

    /**
     * The also block runs only for a non-null entity, so null results are never written to the
     * cache.
     */
    private suspend fun getRemotePaymentRequisites(): PaymentRequisitesEntity? =
        remoteDataSource.getPaymentRequisites()?.toEntity()?.also { firstDepositEntity ->
            localDataSource.setPaymentRequisites(firstDepositEntity)
        }


    /**
     * Refresh the onboarding status AND the detailed clarification that may be attached to it (usually a Clarification).
     */
    private suspend fun updateStatusAndClarifications(
        actionList: List<OnboardingActionEntity>,
        status: OnboardingStatusEntity,
    ) {
        // Status and clarifications come from the same response and are written one after the
        // other.
        localDataSource.setOnboardingStatus(status)
        // Only the Clarification actions are passed on. Other action types are not cached here.
        localDataSource.setClarifications(
            actionList.filterIsInstance<OnboardingActionEntity.Clarification>(),
        )
    }

    /**
     * Clarifications are needed for every status except UNKNOWN and IN_PROGRESS.
     */
    private fun needClarification(status: OnboardingStatusEntity): Boolean {
        return when (status) {
            OnboardingStatusEntity.UNKNOWN,
            OnboardingStatusEntity.IN_PROGRESS,
            -> false

            else -> true
        }
    }

    /**
     * Handles a single document in four steps: resolve the size limit, copy the content URI to a
     * file, compress it to that limit, then upload it only if the category accepts the compressed
     * file's mime type.
     */
    suspend fun uploadDocument(entity: UploadDocumentEntity) {
        val fileSizeLimit = try {
            // The configuration holds a byte count. A non-numeric value throws
            // NumberFormatException and falls back to the constant.
            getConfiguration(GetConfigurationUseCase.Param.DOC_MAX_SIZE_BYTES).toLong()
        } catch (e: Exception) {
            // Fall back to 8 MiB when the limit is unavailable or not a number
            MAX_DOCUMENTS_FILE_SIZE_IN_BYTES
        }
        // First we create the file, then compress it, then check if the mime type is supported by the category
        val originalFile = fileSystemDataSource.createFileFromContentUri(entity.contentUriString)
        // The mime type check uses the compressed file, because the compressed file is the one
        // that gets uploaded.
        val compressedFile = fileSystemDataSource.compressFile(originalFile, fileSizeLimit)
        val category = entity.category.toDto()
        if (category.isMimeTypeSupported(compressedFile.mimeType)) {
            remoteDataSource.uploadDocument(
                category = category,
                path = compressedFile.path,
                mimeType = compressedFile.mimeType.raw,
            )
        } else {
            // A rejected file throws with a message built for that category, and no upload request
            // is sent.
            throw DataRuntimeException(
                exceptionMessageProvider.mimeTypeNotSupportedForCategory(category),
            )
        }
    }

    private suspend fun updateOtpAttempts(otp: OtpRequestEntity): OtpRequestEntity {
        // copy leaves sessionId and the timestamp unchanged and only raises the counter. The
        // result is stored before it is returned.
        val newOtpWithAttempt = otp.copy(attemptsRequested = otp.attemptsRequested + 1)
        localDataSource.setOtp(newOtpWithAttempt)
        return newOtpWithAttempt
    }

    private suspend fun getRemoteSupportedFirstDepositCountries(): List<String> {
        // Whatever the server returns, including an empty list, is cached.
        return remoteDataSource.getSupportedFirstDepositCountries()
            .also {
                localDataSource.setSupportedFirstDepositCountries(it)
            }
    }

    private suspend fun getRemoteConfiguration(key: String): String {
        // The remote value is cached under the same key that was requested, whatever its content.
        return remoteDataSource.getConfiguration(key)
            .also {
                localDataSource.setConfiguration(key, it)
            }
    }

    override suspend fun getSignUpContext(keys: List<String>): Map<String, String> {
        // The cache is keyed by language only, so keys matter only on a miss. A map cached for the
        // language is returned even if it was built from different keys.
        return localDataSource.getSignUpContext(getSupportedLanguage()) ?: getRemoteSignUpContext(keys)
    }

    private suspend fun getRemoteSignUpContext(keys: List<String>): Map<String, String> {
        val localeLanguage = getSupportedLanguage()
        // Fetching and caching both run inside integrityRequest, so after an integrity retry the
        // whole block, including the cache write, runs again.
        return integrityRequest("Signup - Get signup context") {
            val signUpContextMap = remoteDataSource.getSignUpContext(
                language = localeLanguage,
                keys = keys,
            ).flattenSignUpContextMap(language = localeLanguage)

            localDataSource.setSignUpContext(signUpContextMap, localeLanguage)
            signUpContextMap
        }
    }


    override suspend fun getSignUp(formId: String): FormEntity {
        // dto may be null, and a null dto gives an empty key list below.
        val dto = integrityRequest("Signup - Get signup") {
            remoteDataSource.getSignUp(formId)
        }

        // Example: translationContexts "a,b" gives the keys [a, b]. An empty context map, from the
        // cache or the server, throws SignUpUnavailableException before any prefill state changes.
        val context = dto?.translationContexts
            ?.split(",") // translationContexts is a comma-separated list of context keys
            .orEmpty()
            .let { getSignUpContext(it) }
            .also { context ->
                if (context.isEmpty()) throw SignUpUnavailableException
            }

        // Stored prefills are cleared only when the server sends form fields, the same case in
        // which getPrefilledValues ignores the local map. Otherwise the stored values are read and
        // carried over.
        if (dto?.formFields.orEmpty().isNotEmpty()) {
            sessionManager.clearSignUpPrefilled()
        }

        // A null dto stores an empty map.
        val prefilledValues = dto?.let { getPrefilledValues(it, sessionManager.getSignUpPrefilledValues()) } ?: emptyMap()
        sessionManager.setSignUpPrefilledValues(prefilledValues)

        // toEntity is called on the possibly null dto, together with the context resolved above.
        return dto.toEntity(context)
    }

    override suspend fun getSignUpPrefilledValues() = sessionManager.getSignUpPrefilledValues()

    override suspend fun getSignUpPrefilledPagePointer() = sessionManager.getSignUpPrefilledPagePointer()

    override suspend fun setSignUpPrefilledPagePointer(pagePointer: Int) = sessionManager.setSignUpPrefilledPagePointer(pagePointer)

    override suspend fun clearSignUpPrefilled() = sessionManager.clearSignUpPrefilled()

    override suspend fun isSignUpPrefilled() = sessionManager.isSignUpPrefilled()

    override suspend fun submitSignUp(param: SubmitSignUpUseCase.Param): Map<String, String> {
        // The submitted values are saved as prefills before the request, so they persist even if
        // the request below throws.
        sessionManager.setSignUpPrefilledValues(param.values)

        val body = param.toFormSubmitDto(gson)
        // Error texts are resolved with the cached sign-up context for the current language, or
        // with an empty map when nothing is cached.
        val errors = integrityRequest("Signup - Submit signup") {
            remoteDataSource.submitSignUp(param.formId, body)?.errors
                .toErrorMap(getSupportedLanguage().let { localDataSource.getSignUpContext(it) } ?: emptyMap())
        }

        // if there are errors match them with the current page to show them on UI
        return errors.filter {
            // Example: the current page has field id "address", and the errors have keys
            // "address.street" and "email", so only "address.street" is returned. A pagePointer
            // outside pages yields no ids, so every error is dropped.
            param.pages.getOrNull(param.pagePointer)?.content.orEmpty().map { content -> content.id }
                .any { contentId ->
                    it.key.startsWith(contentId)
                }
        }
    }

    override suspend fun submitCompleteSignUp(param: SubmitCompleteSignUpUseCase.Param) {
        // The response of the complete submission is not used
        val body = param.toFormSubmitDto(gson)
        // A missing formId stops the call before any request is made.
        if (body.formId == null) throw SignUpUnavailableException
        // Unlike submitSignUp, the values are not stored as prefills here.
        integrityRequest("Signup - Submit complete signup") {
            remoteDataSource.submitCompleteSignUp(body)
        }
    }

    override suspend fun getSignUpId() = sessionManager.getSignUpId()

    override suspend fun submitPassword(password: String) {
        // Credentials are stored only after the request returns. If it throws, nothing is saved.
        integrityRequest("Signup - Submit password") {
            remoteDataSource.submitPassword(password)
        }

        // Once we register the user we need to store the credentials
        val credentials = CredentialDto(null, password)
        sharedPrefDataSource.setCredentials(credentials)
    }


    override suspend fun getUsername(): PasswordSubmitResponseEntity {
        val response = integrityRequest("Signup - Get username") {
            remoteDataSource.getUsername()
        }
        // Missing values become empty strings, so the completion check below rejects them.
        val username = response.username ?: ""
        val password = sharedPrefDataSource.getCredentials()?.password ?: ""
        // Once sign-up is completed, store the received username with the saved password
        if (response.status == "COMPLETED" &&
            password.isNotEmpty() &&
            username.isNotEmpty()
        ) {
            // Saves the server's username with the stored password and clears the sign-up id. For
            // any other status the stored credentials and id stay as they are.
            sharedPrefDataSource.setCredentials(CredentialDto(
                username = response.username,
                password = password
            ))
            sessionManager.clearSignUpId()
        }
        // The full response is returned whatever its status.
        return response.toEntity()
    }

    override suspend fun getDAOConfiguration(readFromCache: Boolean): AccountCharacteristicsEntity {
        // A null response maps every field to null through the lookups below.
        val response = remoteDataSource.getAccountCharacteristics(readFromCache)
        // Example: personType "abc" is looked up as ABC. bookingCenterId and brandingId are turned
        // into strings and compared ignoring case.
        return AccountCharacteristicsEntity(
            registrationType = getFromRegistrationType(response?.registrationType),
            personType = getFromPersonType(response?.personType),
            productType = getFromProductType(response?.productType),
            bookingCenter = getFromBookingCenter(response?.bookingCenterId?.toString()),
            brandingId = getFromBrandingId(response?.brandingId?.toString()),
        )
    }

    override suspend fun clearSignUpId() {
        sessionManager.clearSignUpId()
    }

    override suspend fun setSignupEmail(email: String) {
        sessionManager.setSignUpEmail(email)
    }

    override suspend fun getSignUpEmail(): String? {
        return sessionManager.getSignUpEmail()
    }

    override suspend fun clearSignUpEmail() {
        sessionManager.clearSignUpEmail()
    }

    override suspend fun getSignUpAuth(formId: String): FormEntity {
        // The stored sign-up id and email are cleared before the request, so they are gone even if
        // the request fails.
        sessionManager.clearSignUpId()
        sessionManager.clearSignUpEmail()
        val response = integrityRequest("Signup - Get signup auth") {
            remoteDataSource.getSignUpAuth(formId)
        }
        // A missing translationContexts gives an empty key list. An empty context map throws
        // SignUpUnavailableException before any prefill state changes.
        val translationsContexts = getSignUpContext(
            response?.translationContexts?.split(",") ?: emptyList())
        if (translationsContexts.isEmpty()) {
            throw SignUpUnavailableException
        }
        // Auth prefills are cleared only when the server sends form fields, the same case in which
        // the local map is ignored during the merge.
        if ((response?.formFields ?: emptyList()).isNotEmpty()) {
            sessionManager.clearSignUpAuthPrefilled()
        }
        var prefilledValues = response?.let {
            getPrefilledValues(
                dto = it,
                localPrefilledValues = sessionManager.getSignUpAuthPrefilledValues()
            )
        } ?: emptyMap()
        // If the merge produced nothing, the stored values are read again and written back
        // unchanged. Otherwise the merged map replaces them.
        sessionManager.setSignUpAuthPrefilledValues(
            if (prefilledValues.isEmpty()) {
                sessionManager.getSignUpAuthPrefilledValues()
            } else {
                prefilledValues
            }
        )
        return response.toEntity(translationsContexts)
    }

    override suspend fun getSignUpAuthPrefilledValues(): Map<String, String> {
        return sessionManager.getSignUpAuthPrefilledValues()
    }

    override suspend fun getSignUpAuthPrefilledPagePointer(): Int {
        return sessionManager.getSignUpAuthPrefilledPagePointer()
    }

    override suspend fun setSignUpAuthPrefilledPagePointer(pagePointer: Int) {
        sessionManager.setSignUpAuthPrefilledPagePointer(pagePointer)
    }

    override suspend fun clearSignUpAuthPrefilled() {
        sessionManager.clearSignUpAuthPrefilled()
    }

    override suspend fun isSignUpAuthPrefilled(): Boolean {
        return sessionManager.isSignUpAuthPrefilled()
    }

    //===============================================================================================
    // Sign up - LOGIN
    //===============================================================================================

    override suspend fun submitSignUpAuth(
        param: SubmitSignUpAuthUseCase.Param,
    ): Map<String, String> {
        // Values are stored before the formId check, so they persist even when
        // SignUpUnavailableException is thrown.
        sessionManager.setSignUpAuthPrefilledValues(param.values)
        val formIdDto = param.toFormSubmitDto(gson)
        if (formIdDto.formId == null) {
            throw SignUpUnavailableException
        }
        val errors = integrityRequest("Signup - Submit complete signup auth") {
            remoteDataSource.submitSignUpAuth(formIdDto)?.errors.toErrorMap(
                localDataSource.getSignUpContext(getSupportedLanguage()) ?: emptyMap(),
            )
        }
        // Keep only the errors belonging to fields of the current page
        val keys = param.pages.getOrNull(param.pagePointer)?.content?.map { it.id } ?: emptyList()
        // Same page filter as submitSignUp: each key is kept only if it starts with the id of a
        // field on the current page.
        return errors.filter { (key, _) ->
            keys.any { key.startsWith(it) }
        }
    }

    override suspend fun submitCompleteSignUpAuth(
        param: SubmitCompleteSignUpAuthUseCase.Param,
    ) {
        val formIdDto = param.toFormSubmitDto(gson)
        if (formIdDto.formId == null) {
            throw SignUpUnavailableException
        }

        integrityRequest("Signup - Submit complete signup auth") {
            remoteDataSource.submitCompleteSignUpAuth(formIdDto)
        }
        // Auth prefills are cleared only after the request succeeds, so an exception leaves them
        // in place.
        sessionManager.clearSignUpAuthPrefilled()
    }

    override suspend fun getFormId(
        entity: AccountCharacteristicsEntity,
    ): String {
        // Like the other sign-up calls, this request is repeated once if the first attempt fails
        // the integrity check.
        return integrityRequest("Signup - Get form ID") {
            remoteDataSource.getFormId(AccountCharacteristicsDto.fromEntity(entity))
        }
    }

    override suspend fun getUserEmail(): String {
        return integrityRequest("Signup - Get user email") {
            remoteDataSource.getUserEmail()
        }
    }

    override suspend fun sendEmail() {
        integrityRequest("Signup - Send user email") {
            remoteDataSource.sendUserEmail()
        }
    }

    override suspend fun changeEmail(param: EmailEntity) {
        integrityRequest("Signup - Change user email") {
            // The conversion runs inside the block, so it is repeated on an integrity retry.
            val emailDto: EmailDto = param.toDto()
            remoteDataSource.changeUserEmail(emailDto)
        }
    }

    override suspend fun getFormIdAuth(
        entity: AccountCharacteristicsEntity,
    ): String {
        return integrityRequest("Signup - Get form ID auth") {
            remoteDataSource.getFormIdAuth(AccountCharacteristicsDto.fromEntity(entity))
        }
    }


    //region signup
    override suspend fun getSignupCharacteristics(): AccountCharacteristicsEntity =
        AccountCharacteristicsDto.toEntity(sharedPrefDataSource.getSignupAccountCharacteristics())

    override suspend fun setSignupCharacteristics(entity: AccountCharacteristicsEntity) =
        sharedPrefDataSource.setSignupAccountCharacteristics(AccountCharacteristicsDto.fromEntity(entity))

    override suspend fun clearSignupCharacteristics() =
        sharedPrefDataSource.clearSignupAccountCharacteristics()

    override suspend fun getSignupStatus(): ProcessingStatusEntity =
        remoteDataSource.getProcessingStatus().toEntity()

    /**
     * Returns whatever remoteDataSource.createAccount returns, retried once on an integrity
     * failure.
     */
    override suspend fun createAccount() = integrityRequest("Signup - Create account") { remoteDataSource.createAccount() }
    //endregion

    //region signup identity
    override suspend fun getIdentityCreationState(): IdentityCreationStateEntity =
        sharedPrefDataSource.getIdentityCreationState().toEntity()

    override suspend fun setIdentityCreationState(identityCreationStateEntity: IdentityCreationStateEntity) =
        sharedPrefDataSource.setIdentityCreationState(IdentityCreationStateDto.fromEntity(identityCreationStateEntity))
    //endregion

    //region device
    override suspend fun setDeviceType(deviceType: DeviceTypeEntity) =
        sharedPrefDataSource.setDeviceType(DeviceTypeDto.fromEntity(deviceType))

    override suspend fun getDeviceId(): String = sharedPrefDataSource.getDeviceId()

    override suspend fun setDeviceId(deviceId: String) = sharedPrefDataSource.setDeviceId(deviceId)
    //endregion

    //region login
    override suspend fun getLastLoggedUsername(): String? = sharedPrefDataSource.getLastLoggedUsername()

    override suspend fun setLastLoggedUsername(username: String) = sharedPrefDataSource.setLastLoggedUsername(username)
    //endregion

    /**
     * Helper method that will perform the [request] lambda, and if an [IntegrityCheckException]
     * is thrown, it will request an Integrity token, and then call the [request] lambda again.
     */
    private suspend fun <T> integrityRequest(piwikEventName: String, request: suspend () -> T): T =
        try {
            // The first attempt is made without acquiring a token.
            request()
        } catch (e: IntegrityCheckException) {
            // Only IntegrityCheckException starts the token flow. Other exceptions from the first
            // attempt propagate unchanged.
            Timber.w(e)
            val integrityDeferred = acquireIntegrityToken(piwikEventName)
            // await rethrows a failure completed into the deferred, so a failed token acquisition
            // ends the call with that exception instead of a retry.
            integrityDeferred.await()
            // The retry is not wrapped, so a second IntegrityCheckException reaches the caller. At
            // most two attempts are made.
            request()
        }

    /**
     * Requests an Integrity token, and returns a [Deferred] that will be completed by the integrity
     * data source, either with the Integrity token, or with an exception if failed.
     *
     * It is the responsibility of the caller to handle that exception.
     */
    private suspend fun acquireIntegrityToken(piwikEventName: String): Deferred<String> {
        // Created empty and handed to both handlers. The caller suspends on it until one of them
        // completes it.
        val deferred = CompletableDeferred<String>()

        // getChallenge is a suspending remote call, and its challenge string is passed on to the
        // token request.
        integrityRemoteDataSource.getChallenge().let { challengeDto ->
            integrityRemoteDataSource.requestIntegrityToken(
                challengeDto.challenge,
                TokenSuccessHandler(this, deferred, piwikEventName),
                TokenFailureHandler(deferred, this, piwikEventName),
            )
        }

        // Returned before it is completed, because completion happens through the handlers.
        return deferred
    }

    /**
     * Builds the map in layers, each later layer overwriting earlier ones per key: legacy schema
     * defaults, then defaultValues, then formFields, and last the local values, which are used
     * only when the server sent no formFields.
     */
    private fun getPrefilledValues(dto: FormDto, localPrefilledValues: Map<String, String>): Map<String, String> {
        val responseMap = mutableMapOf<String, String>()
        val prefilledValues = dto.formFields.orEmpty()
        val defaultValues = dto.defaultValues.orEmpty()

        gatherLegacyDefaultValues(dto)
            .forEach { (key, value) -> responseMap[key] = value }

        (defaultValues + prefilledValues)
            .forEach { responseMap[it.id] = it.toMapValue(gson) }

        // Example: schema default name=A, defaultValues name=B, no formFields and local name=C
        // give C. With formFields name=D the local map is ignored and D wins.
        if (prefilledValues.isEmpty()) {
            localPrefilledValues.forEach { (key, value) -> responseMap[key] = value }
        }

        return responseMap
    }

    /**
     * Collects the default values declared inside the form schema content (legacy forms),
     * as opposed to the [FormDto.defaultValues] property.
     */
    private fun gatherLegacyDefaultValues(dto: FormDto): Map<String, String> =
        buildMap {
            // Walks two levels of schema content and skips entries without properties or without a
            // default value. When an id repeats, the last default found is kept.
            dto.schema.content.orEmpty().forEach {
                it.content.orEmpty().forEach { contentDto ->
                    val defaultValue = contentDto.properties?.defaultValue

                    if (defaultValue != null)
                        put(contentDto.id, defaultValue)
                }
            }
        }

    // Matches the upper-cased string against the enum constant names, logging when none matches.
    private inline fun <reified T : Enum<T>> String?.getEnumFromString(): T? {
        // Upper-casing matches constants declared in upper case whatever the input's case. A null
        // receiver gives a null name, which matches no constant.
        val name = this?.uppercase()
        val entry = enumValues<T>().firstOrNull { it.name == name }
        if (entry == null) {
            Timber.d("AnyExtensions", "No enum constant ${T::class.simpleName}.$name")
        }
        return entry
    }


//region Prefill Data mappings
    private fun getFromRegistrationType(registrationType: String?) =
        registrationType.getEnumFromString<RegistrationTypeEntity>()

    private fun getFromPersonType(personType: String?) =
        personType.getEnumFromString<PersonTypeEntity>()

    private fun getFromProductType(productType: String?) =
        productType.getEnumFromString<ProductTypeEntity>()

    private fun getFromBookingCenter(bookingCenter: String?) =
        BookingCenterEntity.entries.firstOrNull { it.centerId.equals(bookingCenter, true) }

    private fun getFromBrandingId(brandingId: String?) =
        BrandingEntity.entries.firstOrNull { it.brandingId.equals(brandingId, true) }

    companion object {
        private const val COMPLETED_STATUS = "COMPLETED"
        const val FILE_PREFIX_CONTRACT = "contract_"
        private const val CONTRACT_PREFIX = "contract_"
        /**
         * Upload limit in bytes used when the configured size cannot be read.
         */
        const val MAX_DOCUMENTS_FILE_SIZE_IN_BYTES = 8388608L
        /**
         * Bytes per MB in getMaxFileSizeInMB. The 8 * MEGABYTE fallback there equals
         * MAX_DOCUMENTS_FILE_SIZE_IN_BYTES.
         */
        const val MEGABYTE = 1048576
        /**
         * 30 seconds between the polls of observeOnboardingActions.
         */
        private const val PULLING_RATE_TIME_IN_MILLIS = 30000L
        private const val SIGNUP_CONTEXT_SEPARATOR = ","
    }

}
