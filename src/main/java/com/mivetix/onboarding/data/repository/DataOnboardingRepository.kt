package com.mivetix.onboarding.data.repository

import com.google.gson.Gson
import com.mivetix.onboarding.data.GetOnboardingActionsQuery
import com.mivetix.onboarding.data.datasource.FileSystemDataSource
import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.extension.safeEmit
import com.mivetix.onboarding.data.mapper.mapActionsAndClarifications
import com.mivetix.onboarding.data.mapper.toEntity
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.utils.PiwikInterface
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.contract.model.ContractEntity
import com.mivetix.onboarding.domain.model.OnboardingStatusEntity
import com.mivetix.onboarding.domain.model.WorkflowEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DataOnboardingRepository(
    private val remoteDataSource: RemoteDataSource,
    private val integrityRemoteDataSource: IntegrityRemoteDataSourceInterface,
    private val localDataSource: LocalDataSource,
    private val fileSystemDataSource: FileSystemDataSource,
    private val sessionManager: SessionManager,
    private val exceptionMessageProvider: ExceptionMessageProvider,
    private val sharedPrefDataSource: SharedPrefDataSource,
    private val observerDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val piwik: PiwikInterface,
) : OnboardingRepository {

    private val gson = Gson()

    val dataSource: RemoteDataSource
        get() = remoteDataSource

    // Polls the onboarding actions, waiting PULLING_RATE_TIME_IN_MILLIS between requests.
    public override fun observeOnboardingActions(): Flow<List<OnboardingActionEntity>> = flow {
        // Runs until the collector is cancelled; delay is where cancellation is picked up. The
        // first request is made at once, then every 30 s.
        while (true) {
            safeEmit { getOnboardingActions(false) }
            delay(PULLING_RATE_TIME_IN_MILLIS)
        }
    }.flowOn(observerDispatcher)

    public override suspend fun getOnboardingActions(includeClarifications: Boolean): List<OnboardingActionEntity> {
        // The locally stored status can force clarifications even when the caller did not ask for
        // them.
        val clarifications = includeClarifications || needClarification(localDataSource.getOnboardingStatus())
        val onboardingActionsWrapper: GetOnboardingActionsQuery.AccountOnboarding? = remoteDataSource.getOnboardingActions(clarifications)

        // A missing response or missing status becomes UNKNOWN.
        val status = onboardingActionsWrapper?.status?.toEntity() ?: OnboardingStatusEntity.UNKNOWN

        // If clarifications were not requested but the returned status needs them, request again including clarifications
        return if (clarifications || !needClarification(status)) {
            // A null response gives an empty list, which is still passed on to update the stored
            // status and clarifications.
            val actions = onboardingActionsWrapper?.mapActionsAndClarifications().orEmpty()
            updateStatusAndClarifications(actions, status)
            actions
        } else {
            // The recursive call passes true, so it always takes the first branch; this costs at
            // most one extra remote request.
            getOnboardingActions(true)
        }
    }

    public override suspend fun getAvailableWorkflows(): List<WorkflowEntity> =
        remoteDataSource.getAvailableWorkflows()?.map { it.toEntity() }.orEmpty()

    override suspend fun getOnlineIdentificationAction(): OnboardingActionEntity {
        // Passing true means a single remote request, with no retry for clarifications.
        val onboardingActions: List<OnboardingActionEntity> = getOnboardingActions(includeClarifications = true)
        val onlineIdentificationAction = onboardingActions.firstOrNull { it is OnboardingActionEntity.OnlineIdentification }
        // Returns Unknown() rather than null when no online identification action exists.
        return onlineIdentificationAction ?: OnboardingActionEntity.Unknown()
    }

    override suspend fun getClarificationById(id: String): OnboardingActionEntity.Clarification? {

        // Null when nothing is stored locally or no id matches; no remote call is made.
        return localDataSource.getClarifications()?.firstOrNull {
            id == it.clarificationId
        }
    }

    public override suspend fun getContracts(): List<ContractEntity> = remoteDataSource.getContracts().map { it.toEntity() }

    companion object {
        private const val COMPLETED_STATUS = "COMPLETED"
        const val FILE_PREFIX_CONTRACT = "contract_"
        /**
         * 8 × MEGABYTE, i.e. 8 × 1048576 = 8388608 bytes.
         */
        const val MAX_DOCUMENTS_FILE_SIZE_IN_BYTES = 8388608L
        const val MEGABYTE = 1048576
        private const val PULLING_RATE_TIME_IN_MILLIS = 30000L
        private const val SIGNUP_CONTEXT_SEPARATOR = ","
    }

}
