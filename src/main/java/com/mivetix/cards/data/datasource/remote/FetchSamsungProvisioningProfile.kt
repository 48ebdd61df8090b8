/*
 * Requests a Samsung provisioning profile for one card through cardApi, with the wallet user id
 * and device id taken from walletInfo. When walletInfo is null, each of those fields is sent as an
 * empty string rather than left out, and the Response goes back unchanged.
 */
package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.SamsungCardTokenDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.SamsungProvisioningProfileRequestDto
import com.mivetix.cards.domain.model.samsung_wallet.WalletInfo
import retrofit2.Response

internal suspend fun RealRemoteDataSource.fetchSamsungProvisioningProfile(
        cardId: Long,
        walletInfo: WalletInfo?,
        appVersion: String,
): Response<SamsungCardTokenDto> = cardApi.getSamsungProvisioningProfile(
        cardId = cardId,
        request = SamsungProvisioningProfileRequestDto(
                provisioningAppVersion = appVersion,
                walletUserId = walletInfo?.walletUserId ?: "",
                deviceId = walletInfo?.deviceId ?: ""
        )
)
