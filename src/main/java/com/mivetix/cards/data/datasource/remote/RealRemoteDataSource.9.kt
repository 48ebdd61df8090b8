package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.api.CardApi
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.GoogleCardTokenDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.SamsungCardTokenDto
import com.mivetix.cards.data.net.HttpServiceManager
import com.mivetix.cards.domain.common.GoogleProvisioningUtils
import com.mivetix.cards.domain.common.SamsungProvisioningUtils
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.exception.CardExceptions

internal class RealRemoteDataSource(
    private val httpServiceManager: HttpServiceManager,
    private val cardApi: CardApi,
    private val samsungProvisioningUtils: SamsungProvisioningUtils,
    private val googleProvisioningUtils: GoogleProvisioningUtils,
) : RemoteDataSource {

    override suspend fun getGoogleProvisioningProfile(
        cardId: Long,
        appVersion: String
    ): Result<GoogleCardTokenDto> {
        val walletId = googleProvisioningUtils.getActiveWalletId()
        val stableHardwareId = googleProvisioningUtils.getStableHardwareId()

        // Both the wallet id and the stable hardware id must be non-empty; if either is null or
        // empty, this fails with NoActiveGoogleWallet and no request is sent.
        if (walletId.isNullOrEmpty() || stableHardwareId.isNullOrEmpty()) {
            return Result.failure(CardExceptions.NoActiveGoogleWallet)
        }

        // The Result from restCall is returned as is.
        return httpServiceManager.restCall {
            cardApi.getGoogleProvisioningProfile(
                body = getGoogleProvisioningRequest(
                    cardId = cardId,
                    appVersion = appVersion,
                    googleWalletId = walletId,
                    stableHardwareId = stableHardwareId,
                )
            )
        }
    }

    override suspend fun getSamsungProvisioningProfile(
        cardId: Long,
        appVersion: String
    ): Result<SamsungCardTokenDto> {
        val samsungWalletInfo = samsungProvisioningUtils.getWalletInfo()

        // A null wallet info, or an empty device id or wallet user id, fails with GenericError
        // before any request is sent.
        if (samsungWalletInfo?.deviceId.isNullOrEmpty() || samsungWalletInfo?.walletUserId.isNullOrEmpty()) {
            return Result.failure(CardExceptions.GenericError)
        }

        return httpServiceManager.restCall {
            cardApi.getSamsungProvisioningProfile(
                body = getSamsungProvisioningRequest(cardId, samsungWalletInfo, appVersion)
            )
        }
    }

    /**
     * Only the tag's value is sent as the request body.
     */
    override suspend fun joinCardWaitList(tag: CardTag): Result<Unit> = httpServiceManager.restCall {
        cardApi.joinCardWaitList(requestDto = tag.value)
    }
}
