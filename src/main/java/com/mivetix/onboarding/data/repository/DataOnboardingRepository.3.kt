package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.data.datasource.FileSystemDataSource
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.mapper.toEntity
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.domain.dao.clarification.model.AdditionalQuestionsParamEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationUriEntity
import com.mivetix.onboarding.domain.dao.clarification.model.SubmitClarificationEntity
import com.mivetix.onboarding.domain.dao.firstDeposit.model.PaymentRequisitesEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.onboarding.GetConfigurationUseCase.Param
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

// This file shows part 3 of 8 of the class DataOnboardingRepository. It covers the
// clarification handling, the document list, the configuration lookups and the
// payment requisites. The other members are declared in other parts.
// Members used here but declared in other parts:
//   suspend fun getPaymentRequisites(): PaymentRequisitesEntity?
//   private suspend fun getRemoteConfiguration(key: String): String
class DataOnboardingRepository(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val fileSystemDataSource: FileSystemDataSource,
    private val sessionManager: SessionManager,
) : OnboardingRepository {

    override suspend fun getAdditionalQuestionsParam(): AdditionalQuestionsParamEntity? =
        remoteDataSource.getAdditionalQuestionsParam().toEntity()

    /**
     * mapNotNull drops emissions whose map has no entry for this id, so nothing is emitted for an
     * unknown id rather than an empty list.
     */
    override fun observeClarificationFiles(clarificationId: String): Flow<List<ClarificationFileEntity>> =
        localDataSource.getClarificationFiles().mapNotNull { it[clarificationId] }

    override suspend fun addClarificationFile(clarificationUri: ClarificationUriEntity) {
        val file = fileSystemDataSource.createFileFromContentUri(clarificationUri.contentUri)
        val fileName = fileSystemDataSource.fileNameFromContentUri(clarificationUri.contentUri)
        // The random UUID, not the name, identifies the file, so two files with the same name can
        // be removed separately.
        val fileUuid = UUID.randomUUID().toString()
        localDataSource.addClarificationFile(
            clarificationUri.clarificationId, ClarificationFileEntity(
                clarificationId = clarificationUri.clarificationId,
                fileUuid = fileUuid,
                name = fileName,
                file = file,
            )
        )
    }

    override suspend fun removeClarificationFile(file: ClarificationFileEntity) {
        localDataSource.removeClarificationFile(file.clarificationId, file.fileUuid)
    }

    override suspend fun removeAllClarificationFiles(clarificationId: String) {
        localDataSource.removeAllClarificationFiles(clarificationId)
    }

    /**
     * If one upload throws, coroutineScope cancels the other uploads and rethrows that exception.
     * An empty file list completes without any call.
     */
    override suspend fun uploadClarifications(clarificationId: String) {
        val files = localDataSource.getClarificationFiles(clarificationId)
        // Files are uploaded in parallel, one async job per file
        coroutineScope {
            files.map { file ->
                async { remoteDataSource.uploadClarificationFile(file) }
            }
        }.awaitAll()
    }

    override suspend fun submitClarification(entity: SubmitClarificationEntity) {
        // Only the names of the locally stored files are sent here, not their contents.
        val fileNames = localDataSource.getClarificationFiles(entity.clarificationId).map { it.name }
        remoteDataSource.submitClarification(
            entity.clarificationId,
            entity.answers,
            fileNames
        )
    }

    /**
     * Falls back to 8 MiB when the configured value is missing, fails to load or is not an
     * integer. Integer division truncates, so 10000000 bytes gives 9 MB and anything under 1048576
     * bytes gives 0.
     */
    override suspend fun getMaxFileSizeInMB(): Int {
        val bytesSize = try {
            val bytesSizeAsString = getConfiguration(Param.DOC_MAX_SIZE_BYTES)
            bytesSizeAsString.toInt()
        } catch (_: Exception) {
            8 * 1024 * 1024
        }
        return bytesSize / (1024 * 1024)
    }

    override suspend fun getConfiguration(param: Param): String {
        val key = param.key
        // A locally stored value always wins. The remote lookup runs only when the local source
        // returns null for the key.
        return localDataSource.getConfiguration(key) ?: getRemoteConfiguration(key)
    }

    override suspend fun setDocumentList(documentList: List<UploadDocumentEntity>) {
        sessionManager.setDocumentList(documentList)
    }

    override suspend fun getDocumentList(): List<UploadDocumentEntity>? =
        sessionManager.getDocumentList()

    override suspend fun clearDocumentList() {
        sessionManager.clearDocumentList()
    }

    /**
     * This is the device default locale's language code, such as "de".
     */
    override fun getSupportedLanguage() = Locale.getDefault().language

    /**
     * A non-null remote result is cached locally. A null result leaves the cache untouched.
     */
    private suspend fun getRemotePaymentRequisites(): PaymentRequisitesEntity? =
        remoteDataSource.getPaymentRequisites()?.toEntity()?.also { firstDepositEntity ->
            localDataSource.setPaymentRequisites(firstDepositEntity)
        }
}
