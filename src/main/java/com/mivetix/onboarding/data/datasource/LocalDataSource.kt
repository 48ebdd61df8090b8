/*
 * Declares suspend setters and getters that keep onboarding state between screens: payment
 * requisites, first-deposit countries, the OTP request, the onboarding status, clarifications and
 * their files, configuration values and sign-up texts per language. Most getters are nullable, so
 * a caller must handle a missing value. getOnboardingStatus and getClarificationFiles are the
 * exceptions. Clarification files are grouped by clarification id, and the clarificationFiles Flow
 * exposes that whole map.
 */
package com.mivetix.onboarding.data.datasource

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.domain.dao.firstDeposit.model.PaymentRequisitesEntity
import com.mivetix.onboarding.domain.model.OnboardingStatusEntity
import com.mivetix.onboarding.domain.model.OtpRequestEntity
import kotlinx.coroutines.flow.Flow

/**
 * In-session store of onboarding state (status, clarifications, OTP, configuration, sign-up texts).
 */
interface LocalDataSource {
    suspend fun setPaymentRequisites(paymentRequisites: PaymentRequisitesEntity)
    suspend fun getPaymentRequisites(): PaymentRequisitesEntity?
    fun clearPaymentRequisites()
    suspend fun setSupportedFirstDepositCountries(countries: List<String>)
    suspend fun getSupportedFirstDepositCountries(): List<String>?
    suspend fun setOtp(otp: OtpRequestEntity)
    suspend fun getOtp(): OtpRequestEntity?
    suspend fun setOnboardingStatus(status: OnboardingStatusEntity)
    suspend fun getOnboardingStatus(): OnboardingStatusEntity
    suspend fun setClarifications(clarifications: List<OnboardingActionEntity.Clarification>)
    suspend fun getClarifications(): List<OnboardingActionEntity.Clarification>?
    val clarificationFiles: Flow<Map<String, List<ClarificationFileEntity>>>
    /**
     * Adds a file to the list kept under clarificationId, which is the list the clarificationFiles
     * map holds for that id.
     */
    suspend fun addClarificationFile(clarificationId: String, clarificationFile: ClarificationFileEntity)
    /**
     * Removes one file, picked by fileUuid, from the list of clarificationId only.
     */
    suspend fun removeClarificationFile(clarificationId: String, fileUuid: String)
    suspend fun removeAllClarificationFiles(clarificationId: String)
    suspend fun getClarificationFiles(clarificationId: String): List<ClarificationFileEntity>
    suspend fun setConfiguration(key: String, value: String)
    /**
     * Values are stored per key as strings.
     */
    suspend fun getConfiguration(key: String): String?
    suspend fun setSignUpContext(context: Map<String, String>, lang: String)
    /**
     * Texts are kept per language, so a lookup for one lang never returns the map stored for
     * another.
     */
    suspend fun getSignUpContext(lang: String): Map<String, String>?
}
