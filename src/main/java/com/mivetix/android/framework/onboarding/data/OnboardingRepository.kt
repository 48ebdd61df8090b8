/*
 * Stores and reads onboarding credentials through a local data source, passing the caller's cipher
 * to each read and write. Camera, operating-system and URL queries go to a second data source.
 * Credentials are written as two separate values and read back by combining both streams into one
 * entity. Domain regulatory authorities become DTOs before the URL lookups.
 */
package com.mivetix.android.framework.onboarding.data

import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.onboarding.data.datasource.OnboardingDataSource
import com.mivetix.android.framework.onboarding.data.datasource.OnboardingLocalDataSource
import com.mivetix.android.framework.onboarding.domain.OnboardingRepositoryInterface
import com.mivetix.android.framework.onboarding.domain.model.OnboardingCredentialsEntity
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class OnboardingRepository(
    private val onboardingLocalDataSource: OnboardingLocalDataSource,
    private val onboardingDataSource: OnboardingDataSource
) : OnboardingRepositoryInterface {

    override fun saveOnboardingCredentials(
        secureCipher: SQCipher, credentials: OnboardingCredentialsEntity
    ) {
        // Username and password are saved by two separate calls with the same cipher, and
        // getOnboardingCredentials joins them again.
        onboardingLocalDataSource.saveOnboardingUsername(secureCipher, credentials.username)
        onboardingLocalDataSource.saveOnboardingPassword(secureCipher, credentials.password)
    }

    override fun getOnboardingCredentials(secureCipher: SQCipher): Flow<OnboardingCredentialsEntity> {
        // Emits only after both streams have produced a value, then again whenever either one
        // changes. For example, username "ana" with password "" maps to null and is dropped, so
        // collectors see nothing until both values are non-blank.
        return combine(
            onboardingLocalDataSource.getOnboardingUsername(secureCipher),
            onboardingLocalDataSource.getOnboardingPassword(secureCipher)
        ) { username, password ->
            if (username.isBlank() || password.isBlank()) {
                null
            } else {
                OnboardingCredentialsEntity(username, password)
            }
        }.filterNotNull() // blank credentials mean none are stored: nothing is emitted
    }

    override fun clearOnboardingCredentials() = onboardingLocalDataSource.clearCredentials()

    override fun hasCameraFeature() = onboardingDataSource.hasCameraFeature()

    /**
     * Each operating-system value emitted by the data source is converted to its domain entity.
     */
    override fun getOperatingSystem() = onboardingDataSource.getOperatingSystem()
        .map { it.toEntity() }

    override fun getSignupUrl(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<String> {
        // The domain authority is converted to its DTO before it is passed to the data source.
        return onboardingDataSource.getSignupUrl(
            RegulatoryAuthorityDto.fromEntity(regulatoryAuthority)
        )
    }

    override fun getDaoUrl(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<String> {
        return onboardingDataSource.getDaoUrl(
            RegulatoryAuthorityDto.fromEntity(regulatoryAuthority)
        )
    }
}
