package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.data.datasource.FileSystemDataSource
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.dto.OtpVerificationResponseDto
import com.mivetix.onboarding.data.extension.toLocalizedCountryLabel
import com.mivetix.onboarding.data.mapper.toDto
import com.mivetix.onboarding.data.mapper.toEntity
import com.mivetix.onboarding.data.mapper.toSignContactResultEntity
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.domain.common.model.MimeTypeEntity
import com.mivetix.onboarding.domain.dao.contract.model.SignContactResultEntity
import com.mivetix.onboarding.domain.dao.firstDeposit.model.PaymentRequisitesEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.domain.dao.model.FileEntity
import com.mivetix.onboarding.domain.exception.OtpRequiredException
import com.mivetix.onboarding.domain.model.CustomerCareAvailabilityEntity
import com.mivetix.onboarding.domain.model.OnboardingStatusEntity
import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.domain.model.OtpRequestEntity
import com.mivetix.onboarding.domain.model.OtpVerificationResponseEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import java.util.UUID
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.Instant

class DataOnboardingRepository(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val fileSystemDataSource: FileSystemDataSource,
    private val sessionManager: SessionManager
) : OnboardingRepository {

    override suspend fun getContract(id: Long): FileEntity {
        val base64Content = remoteDataSource.getContractContent(id)
        // The base64 content is written to a file whose name uses the "contract_" prefix.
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
     * Each document uploads in its own coroutine, so documents go up in parallel while the files
     * inside one document go one after another. coroutineScope returns only when every upload has
     * finished, and the first failure cancels the other uploads and is rethrown.
     */
    override suspend fun uploadDocuments(list: List<UploadDocumentEntity>) = coroutineScope {
        list.forEach { doc ->
            launch {
                doc.files.forEach { file ->
                    val md5 = fileSystemDataSource.createFileMd5(file)
                    remoteDataSource.uploadDocument(doc.category.toDto(),
                        file.name,
                        file,
                        file.type!!.mimeType,
                        md5)
                }
            }
        }
    }

    override suspend fun getSupportedFileTypesPerCategory(
        category: DocumentCategoryEntity
    ): List<MimeTypeEntity> {
        // The types come from the category mapping alone, with no remote call.
        val supportedMime = category.toDto().supportedMimeType
        return supportedMime
    }

    override suspend fun getPaymentRequisites(): PaymentRequisitesEntity {
        // The local copy wins, and the remote call is made only when it is null.
        return localDataSource.getPaymentRequisites() ?: getRemotePaymentRequisites()
    }

    override suspend fun isUserAlreadyWelcomed(): Boolean {
        return sessionManager.isUserAlreadyWelcomed()
    }

    override suspend fun setUserAlreadyWelcomed() {
        sessionManager.setUserAlreadyWelcomed()
    }

    override suspend fun getFirstDepositCountry(): String? {
        return sessionManager.getFirstDepositCountry()
    }

    override suspend fun setFirstDepositCountry(country: String?) {
        sessionManager.setFirstDepositCountry(country)
    }

    override suspend fun getCountryLabels(codeList: List<String>): List<String> {
        // The output keeps the input's order and size.
        return codeList.map(String::toLocalizedCountryLabel)
    }

    override suspend fun getSupportedFirstDepositCountries(): List<String> {
        // The local list is used when present, even if it is empty. Only null falls back to the
        // remote list.
        return localDataSource.getSupportedFirstDepositCountries()
                ?: getRemoteSupportedFirstDepositCountries()
    }

    override suspend fun submitFirstDepositIdentification() {
        remoteDataSource.submitFirstDepositIdentification()
    }

    override suspend fun requestOtp(type: OtpContactTypeEntity): OtpRequestEntity {
        // The remote request runs first, so if it throws, no new OTP is stored and the previous
        // one stays in place.
        remoteDataSource.requestOtp(type.toDto())

        // The session id is generated on the device, and verifyOtp later sends it with the code.
        val otp = OtpRequestEntity(sessionId = UUID.randomUUID().toString(),
            triedAt = Instant.now().toEpochMilli())
        localDataSource.setOtp(otp)
        return otp
    }

    override suspend fun verifyOtp(code: String): OtpVerificationResponseEntity {
        // requestOtp must have run first, otherwise OtpRequiredException is thrown before any
        // network call.
        var localOtp = localDataSource.getOtp() ?: throw OtpRequiredException

        val response = remoteDataSource.verifyOtp(code, localOtp.sessionId)

        // On success the OTP session id becomes the session id and the stored OTP is returned
        // unchanged. Any other status returns the OTP with its attempts updated.
        if (response.status == OtpVerificationResponseDto.Status.SUCCESS) {
            sessionManager.setSessionId(localOtp.sessionId)
        } else {
            localOtp = updateOtpAttempts(localOtp)
        }
        return OtpVerificationResponseEntity(otp = localOtp,
            status = response.status.toEntity())
    }

    override suspend fun getCustomerCareAvailability(): CustomerCareAvailabilityEntity {
        return remoteDataSource.getCustomerCareAvailability().let { customerCareAvailabilityDto ->
            CustomerCareAvailabilityEntity(status = customerCareAvailabilityDto.status?.let { CustomerCareAvailabilityEntity.Status.valueOf(it) },
                statusChangingAtTimeAsString = customerCareAvailabilityDto.statusChangingAtTimeAsString,
                queueTimeInMin = customerCareAvailabilityDto.queueTimeInMin,
                openingHoursAsString = customerCareAvailabilityDto.openingHoursAsString)
        }
    }

    override suspend fun getOnboardingStatus(): OnboardingStatusEntity? {
        return localDataSource.getOnboardingStatus()
    }

    companion object {
        private const val CONTRACT_PREFIX = "contract_"
    }
}
