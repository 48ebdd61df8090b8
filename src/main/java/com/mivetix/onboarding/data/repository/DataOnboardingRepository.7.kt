package com.mivetix.onboarding.data.repository

import com.google.gson.Gson
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.dto.AccountCharacteristicsDto
import com.mivetix.onboarding.data.dto.EmailDto
import com.mivetix.onboarding.data.mapper.toErrorMap
import com.mivetix.onboarding.data.mapper.toDto
import com.mivetix.onboarding.data.mapper.toFormSubmitDto
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.domain.exception.SignUpUnavailableException
import com.mivetix.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.onboarding.domain.model.EmailEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpAuthUseCase

class DataOnboardingRepository(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val sessionManager: SessionManager,
    private val gson: Gson,
) : OnboardingRepository {
    //===============================================================================================
    // Sign up - LOGIN
    //===============================================================================================

    override suspend fun submitSignUpAuth(
        param: SubmitSignUpAuthUseCase.Param,
    ): Map<String, String> {
        // Stored before the formId check, so the values are kept even when
        // SignUpUnavailableException is thrown.
        sessionManager.setSignUpAuthPrefilledValues(param.values)
        val formIdDto = param.toFormSubmitDto(gson)
        // Without a form id no request is sent.
        if (formIdDto.formId == null) {
            throw SignUpUnavailableException
        }
        val errors = integrityRequest("Signup - Submit complete signup auth") {
            // When no sign-up context is stored for the language, an empty map is passed instead.
            remoteDataSource.submitSignUpAuth(formIdDto)?.errors.toErrorMap(
                localDataSource.getSignUpContext(getSupportedLanguage()) ?: emptyMap(),
            )
        }
        // Keep only the errors belonging to fields of the current page
        val keys = param.pages.getOrNull(param.pagePointer)?.content?.map { it.id } ?: emptyList()
        // An error key is kept when it starts with any field id of the current page. For example,
        // "iban.format" is kept for field "iban". An out-of-range pagePointer or a page without
        // content gives no keys, so an empty map is returned.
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
        // Cleared only after the complete request returns without throwing, so a failed submit
        // keeps the prefilled values.
        sessionManager.clearSignUpAuthPrefilled()
    }

    override suspend fun getFormId(
        entity: AccountCharacteristicsEntity,
    ): String {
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
}
