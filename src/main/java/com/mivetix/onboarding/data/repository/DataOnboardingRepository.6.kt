package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.dto.CredentialDto
import com.mivetix.onboarding.data.mapper.toEntity
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.domain.exception.SignUpUnavailableException
import com.mivetix.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.onboarding.domain.model.FormEntity
import com.mivetix.onboarding.domain.model.PasswordSubmitResponseEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import javax.inject.Inject

/**
 * Implements OnboardingRepository by combining remote calls, session state held by SessionManager
 * and credentials saved in shared preferences.
 */
class DataOnboardingRepository @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
    private val sessionManager: SessionManager,
    private val sharedPrefDataSource: SharedPrefDataSource,
) : OnboardingRepository {

    override suspend fun getUsername(): PasswordSubmitResponseEntity {
        val response = integrityRequest("Signup - Get username") {
            remoteDataSource.getUsername()
        }
        // A null username or missing saved password becomes "", which fails the emptiness checks
        // below, so nothing is stored.
        val username = response.username ?: ""
        val password = sharedPrefDataSource.getCredentials()?.password ?: ""
        // Once sign-up is completed, store the received username with the saved password
        if (response.status == "COMPLETED" &&
            password.isNotEmpty() &&
            username.isNotEmpty()
        ) {
            sharedPrefDataSource.setCredentials(CredentialDto(
                username = response.username,
                password = password
            ))
            // The sign-up id is cleared only after the credentials are written, and only for a
            // COMPLETED status with both values present.
            sessionManager.clearSignUpId()
        }
        return response.toEntity()
    }

    override suspend fun getDAOConfiguration(readFromCache: Boolean): AccountCharacteristicsEntity {
        val response = remoteDataSource.getAccountCharacteristics(readFromCache)
        // A null response passes null to every getFrom helper; numeric ids are converted to
        // strings first.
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

    override suspend fun getSignUpEmail(): String {
        return sessionManager.getSignUpEmail()
    }

    override suspend fun clearSignUpEmail() {
        sessionManager.clearSignUpEmail()
    }

    override suspend fun getSignUpAuth(formId: String): FormEntity {
        // Starting sign-up auth drops any previous sign-up id and email, so each form load begins
        // a fresh session.
        sessionManager.clearSignUpId()
        sessionManager.clearSignUpEmail()
        val response = integrityRequest("Signup - Get signup auth") {
            remoteDataSource.getSignUpAuth(formId)
        }
        val translationsContexts = getSignUpContext(
            response?.translationContexts?.split(",") ?: emptyList())
        // No usable translation context, including a null response, means sign-up cannot be shown.
        if (translationsContexts.isEmpty()) {
            throw SignUpUnavailableException
        }
        if ((response?.formFields ?: emptyList()).isNotEmpty()) {
            // Must run before the merge below, so a form carrying fields is merged against empty
            // local values rather than stale ones.
            sessionManager.clearSignUpAuthPrefilled()
        }
        var prefilledValues = response?.let {
            getPrefilledValues(
                dto = it,
                localPrefilledValues = sessionManager.getSignUpAuthPrefilledValues()
            )
        } ?: emptyMap()
        // An empty merge writes back the values already stored, keeping them unchanged.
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
}
