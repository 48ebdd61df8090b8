package com.mivetix.onboarding.data.repository

import com.google.gson.Gson
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.dto.CredentialDto
import com.mivetix.onboarding.data.mapper.toEntity
import com.mivetix.onboarding.data.mapper.toErrorMap
import com.mivetix.onboarding.data.mapper.toFormSubmitDto
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.domain.exception.SignUpUnavailableException
import com.mivetix.onboarding.domain.model.FormEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpUseCase
import javax.inject.Inject

class DataOnboardingRepository @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val sessionManager: SessionManager,
    private val sharedPrefDataSource: SharedPrefDataSource,
    private val gson: Gson
) : OnboardingRepository {

    override suspend fun getSignUp(formId: String): FormEntity {
        val dto = integrityRequest("Signup - Get signup") {
            remoteDataSource.getSignUp(formId)
        }

        val context = dto?.translationContexts
            ?.split(",") // translationContexts is a comma-separated list of context keys
            .orEmpty()
            .let { getSignUpContext(it) }
            .also { context ->
                if (context.isEmpty()) throw SignUpUnavailableException
            }

        if (dto?.formFields.orEmpty().isNotEmpty()) {
            sessionManager.clearSignUpPrefilled()
        }

        val prefilledValues = dto?.let { getPrefilledValues(it, sessionManager.getSignUpPrefilledValues()) } ?: emptyMap()
        sessionManager.setSignUpPrefilledValues(prefilledValues)

        return dto.toEntity(context)
    }

    override suspend fun getSignUpPrefilledValues() = sessionManager.getSignUpPrefilledValues()

    override suspend fun getSignUpPrefilledPagePointer() = sessionManager.getSignUpPrefilledPagePointer()

    override suspend fun setSignUpPrefilledPagePointer(pagePointer: Int) = sessionManager.setSignUpPrefilledPagePointer(pagePointer)

    override suspend fun clearSignUpPrefilled() = sessionManager.clearSignUpPrefilled()

    override suspend fun isSignUpPrefilled() = sessionManager.isSignUpPrefilled()

    override suspend fun submitSignUp(param: SubmitSignUpUseCase.Param): Map<String, String> {
        sessionManager.setSignUpPrefilledValues(param.values)

        val body = param.toFormSubmitDto(gson)
        val errors = integrityRequest("Signup - Submit signup") {
            remoteDataSource.submitSignUp(param.formId, body)?.errors
                .toErrorMap(getSupportedLanguage().let { localDataSource.getSignUpContext(it) } ?: emptyMap())
        }

        // if there are errors match them with the current page to show them on UI
        return errors.filter {
            param.pages.getOrNull(param.pagePointer)?.content.orEmpty().map { content -> content.id }
                .any { contentId ->
                    it.key.startsWith(contentId)
                }
        }
    }

    override suspend fun submitCompleteSignUp(param: SubmitCompleteSignUpUseCase.Param) {
        // The response of the complete submission is not used
        val body = param.toFormSubmitDto(gson)
        if (body.formId == null) throw SignUpUnavailableException
        integrityRequest("Signup - Submit complete signup") {
            remoteDataSource.submitCompleteSignUp(body)
        }
    }

    override suspend fun getSignUpId() = sessionManager.getSignUpId()

    override suspend fun submitPassword(password: String) {
        integrityRequest("Signup - Submit password") {
            remoteDataSource.submitPassword(password)
        }

        // Once we register the user we need to store the credentials
        val credentials = CredentialDto(null, password)
        sharedPrefDataSource.setCredentials(credentials)
    }
}
