package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.data.datasource.FileSystemDataSource
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.mapper.flattenSignUpContextMap
import com.mivetix.onboarding.data.mapper.toDto
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.domain.exception.DataRuntimeException
import com.mivetix.onboarding.domain.model.OnboardingStatusEntity
import com.mivetix.onboarding.domain.model.OtpRequestEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.onboarding.GetConfigurationUseCase

internal class DataOnboardingRepository(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val fileSystemDataSource: FileSystemDataSource,
    private val exceptionMessageProvider: ExceptionMessageProvider,
) : OnboardingRepository {

    /**
     * Refresh the onboarding status AND the detailed clarification that may be attached to it (usually a Clarification).
     */
    private suspend fun updateStatusAndClarifications(
        actionList: List<OnboardingActionEntity>,
        status: OnboardingStatusEntity,
    ) {
        localDataSource.setOnboardingStatus(status)
        // Only `Clarification` actions are kept; a list with none stores an empty list.
        localDataSource.setClarifications(
            actionList.filterIsInstance<OnboardingActionEntity.Clarification>(),
        )
    }

    /**
     * Clarifications are needed for every status except UNKNOWN and IN_PROGRESS.
     */
    private fun needClarification(status: OnboardingStatusEntity): Boolean {
        // Any status not listed here, including ones added later, counts as needing clarification.
        return when (status) {
            OnboardingStatusEntity.UNKNOWN,
            OnboardingStatusEntity.IN_PROGRESS,
            -> false

            else -> true
        }
    }

    suspend fun uploadDocument(entity: UploadDocumentEntity) {
        val fileSizeLimit = try {
            getConfiguration(GetConfigurationUseCase.Param.DOC_MAX_SIZE_BYTES).toLong()
        } catch (e: Exception) {
            // Fall back to 8 MiB when the limit is unavailable or not a number
            8388608L
        }
        // First we create the file, then compress it, then check if the mime type is supported by the category
        val originalFile = fileSystemDataSource.createFileFromContentUri(entity.contentUriString)
        val compressedFile = fileSystemDataSource.compressFile(originalFile, fileSizeLimit)
        val category = entity.category.toDto()
        // The MIME check runs on the compressed file, not the original, so the type actually
        // uploaded is the one validated.
        if (category.isMimeTypeSupported(compressedFile.mimeType)) {
            remoteDataSource.uploadDocument(
                category = category,
                filePath = compressedFile.path,
                mimeType = compressedFile.mimeType.raw,
            )
        } else {
            throw DataRuntimeException(
                exceptionMessageProvider.mimeTypeNotSupportedForCategory(category),
            )
        }
    }

    private suspend fun updateOtpAttempts(otp: OtpRequestEntity): OtpRequestEntity {
        // `copy` leaves the caller's entity unchanged; the incremented count (e.g. 2 becomes 3) is
        // persisted before being returned.
        val newOtpWithAttempt = otp.copy(attemptsRequested = otp.attemptsRequested + 1)
        localDataSource.setOtp(newOtpWithAttempt)
        return newOtpWithAttempt
    }

    private suspend fun getRemoteSupportedFirstDepositCountries(): List<String> {
        return remoteDataSource.getSupportedFirstDepositCountries()
            .also {
                // The fetched list is cached locally as a side effect and returned unchanged.
                localDataSource.setSupportedFirstDepositCountries(it)
            }
    }

    private suspend fun getRemoteConfiguration(key: String): String {
        return remoteDataSource.getConfiguration(key)
            .also {
                // Cached under the same key it was fetched with.
                localDataSource.setConfiguration(key, it)
            }
    }

    override suspend fun getSignUpContext(keys: List<String>): Map<String, String> {
        // The cache is looked up by language only, so `keys` matter only on a miss; a cached map
        // for that language is returned even if it was fetched with other keys.
        return localDataSource.getSignUpContext(getSupportedLanguage()) ?: getRemoteSignUpContext(keys)
    }

    private suspend fun getRemoteSignUpContext(keys: List<String>): Map<String, String> {
        val localeLanguage = getSupportedLanguage()
        return integrityRequest("Signup - Get signup context") {
            val signUpContextMap = flattenSignUpContextMap(
                signUpContext = remoteDataSource.getSignUpContext(
                    localeLanguage = localeLanguage,
                    keys = keys,
                ),
                language = localeLanguage,
            )

            // Stored under the same language used for the request, so the next call for that
            // language is answered from the cache.
            localDataSource.setSignUpContext(signUpContextMap, localeLanguage)
            signUpContextMap
        }
    }
}
