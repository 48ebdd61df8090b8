/*
 * Requests a Google provisioning profile for one card through cardApi, putting the app version,
 * active wallet account id and stable hardware id into the request body. The Response is returned
 * as is, so the caller must check its status and body.
 */
package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.GoogleCardTokenDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.GoogleProvisioningProfileRequestDto
import retrofit2.Response

internal suspend fun RealRemoteDataSource.fetchGoogleProvisioningProfile(
        cardId: Long,
        appVersion: String,
        activeWalletId: String,
        stableHardwareId: String,
): Response<GoogleCardTokenDto> = cardApi.getGoogleProvisioningProfile(
        cardId = cardId,
        request = GoogleProvisioningProfileRequestDto(
                provisioningAppVersion = appVersion,
                walletAccountId = activeWalletId,
                deviceId = stableHardwareId,
        )
)
