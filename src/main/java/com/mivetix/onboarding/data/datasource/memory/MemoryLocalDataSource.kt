/*
 * Holds onboarding state in process memory behind LocalDataSource, so values last only as long as
 * this instance. Each stored value has its own Mutex, so reads and writes of one value run one at
 * a time while different values never block each other. Most setters and getters pass copies in
 * and out through copy() or toList(), so the caller and the store hold separate objects.
 * Clarification files instead live in a MutableStateFlow holding a read-only map that atomic
 * update calls replace, so collectors of clarificationFiles receive each new map. No call order is
 * needed: before any set, getters return null, UNKNOWN or an empty list.
 */
package com.mivetix.onboarding.data.datasource.memory

import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.domain.dao.firstDeposit.model.PaymentRequisitesEntity
import com.mivetix.onboarding.domain.model.OnboardingStatusEntity
import com.mivetix.onboarding.domain.model.OtpRequestEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MemoryLocalDataSource : LocalDataSource {
    private val paymentRequisitesMutex = Mutex()
    private var paymentRequisites: PaymentRequisitesEntity? = null
    /**
     * The stored value is the new object from copy(), not the caller's reference.
     */
    override suspend fun setPaymentRequisites(paymentRequisites: PaymentRequisitesEntity) = paymentRequisitesMutex.withLock {
        this.paymentRequisites = paymentRequisites.copy()
    }

    override suspend fun getPaymentRequisites(): PaymentRequisitesEntity? = paymentRequisitesMutex.withLock {
        paymentRequisites?.copy()
    }

    /**
     * Resets to null, so getPaymentRequisites returns null until the next set.
     */
    override fun clearPaymentRequisites() {
        paymentRequisites = null
    }

    private val supportedCountriesMutex = Mutex()
    private var supportedCountries: List<String>? = null
    /**
     * toList takes a snapshot, so later changes to a mutable list the caller passed do not reach
     * the stored list.
     */
    override suspend fun setSupportedFirstDepositCountries(countries: List<String>) = supportedCountriesMutex.withLock {
        supportedCountries = countries.toList()
    }

    override suspend fun getSupportedFirstDepositCountries(): List<String>? = supportedCountriesMutex.withLock {
        supportedCountries?.toList()
    }

    // OTP is single object
    private val otpMutex = Mutex()
    private var otp: OtpRequestEntity? = null
    override suspend fun setOtp(otp: OtpRequestEntity) = otpMutex.withLock {
        this.otp = otp.copy()
    }

    override suspend fun getOtp(): OtpRequestEntity? = otpMutex.withLock {
        otp?.copy()
    }

    // onboarding status is single object
    private val onboardingStatusMutex = Mutex()
    /**
     * Starting at UNKNOWN lets the getter return a non-null status even before any set.
     */
    private var onboardingStatus: OnboardingStatusEntity = OnboardingStatusEntity.UNKNOWN
    override suspend fun setOnboardingStatus(status: OnboardingStatusEntity) = onboardingStatusMutex.withLock {
        onboardingStatus = status
    }

    override suspend fun getOnboardingStatus(): OnboardingStatusEntity = onboardingStatusMutex.withLock {
        onboardingStatus
    }

    private val clarificationsMutex = Mutex()
    private var clarifications: List<OnboardingActionEntity.Clarification>? = null
    override suspend fun setClarifications(clarifications: List<OnboardingActionEntity.Clarification>) = clarificationsMutex.withLock {
        this.clarifications = clarifications.toList()
    }
    override suspend fun getClarifications(): List<OnboardingActionEntity.Clarification>? = clarificationsMutex.withLock {
        clarifications?.toList()
    }

    // clarification files are kept per clarification id
    private val _clarificationFiles = MutableStateFlow<Map<String, List<ClarificationFileEntity>>>(emptyMap())
    override val clarificationFiles: Flow<Map<String, List<ClarificationFileEntity>>>
        get() = _clarificationFiles
    override suspend fun addClarificationFile(clarificationId: String, clarificationFile: ClarificationFileEntity) {
        // update may run the lambda more than once if another writer changes the value meanwhile,
        // so it builds a new map instead of mutating the current one. Example: adding b to "c1" in
        // {"c1": [a]} gives {"c1": [a, b]}, and an id with no entry starts from an empty list.
        _clarificationFiles.update { current ->
            val files = current.toMutableMap()
            files[clarificationId] = files[clarificationId].orEmpty() + clarificationFile
            files.toMap()
        }
    }

    override suspend fun removeClarificationFile(clarificationId: String, fileUuid: String) {
        _clarificationFiles.update { current ->
            val files = current.toMutableMap()
            val fileList = files[clarificationId].orEmpty().toMutableList()
            // Only the first file with a matching fileUuid is removed. If there is no match, the
            // list stays the same, but the key is still written, so an unknown id ends up mapped
            // to an empty list.
            val fileIndex = fileList.indexOfFirst { it.fileUuid == fileUuid }
            if (fileIndex >= 0) {
                fileList.removeAt(fileIndex)
            }
            files[clarificationId] = fileList.toList()
            files.toMap()
        }
    }

    override suspend fun removeAllClarificationFiles(clarificationId: String) {
        _clarificationFiles.update { current ->
            val files = current.toMutableMap()
            // Dropping the key entirely makes getClarificationFiles return an empty list for this
            // id.
            files.remove(clarificationId)
            files.toMap()
        }
    }

    /**
     * Reads the flow's current value without a lock, and an absent id gives an empty list.
     */
    override suspend fun getClarificationFiles(clarificationId: String): List<ClarificationFileEntity> {
        return _clarificationFiles.value[clarificationId].orEmpty()
    }

    private val configurationsMutex = Mutex()
    private var configurations: MutableMap<String, String>? = null
    override suspend fun setConfiguration(key: String, value: String) = configurationsMutex.withLock {
        // set returns Unit, so the run block only executes when the map is still null. The first
        // call creates the map with this pair, and later calls overwrite any existing key.
        configurations?.set(key, value)
            ?: run {
                configurations = hashMapOf(key to value)
            }
    }

    override suspend fun getConfiguration(key: String): String? = configurationsMutex.withLock {
        configurations?.get(key)
    }

    // sign up context is kept in memory together with the language it was set for
    private val signUpContextMutex = Mutex()
    private var signUpContext: Map<String, String>? = null
    private var signUpContextLang: String? = null

    /**
     * Both fields change under one lock, so a reader never sees a context paired with the previous
     * language.
     */
    override suspend fun setSignUpContext(context: Map<String, String>, lang: String) = signUpContextMutex.withLock {
        signUpContext = context
        signUpContextLang = lang
    }

    // returns null when the stored context belongs to another language
    override suspend fun getSignUpContext(lang: String): Map<String, String>? = signUpContextMutex.withLock {
        // Example: after setSignUpContext(ctx, "en"), get("en") returns ctx and get("de") returns
        // null. Before any set the stored language is null, so every lang gives null.
        if (signUpContextLang != lang) null else signUpContext
    }
}
