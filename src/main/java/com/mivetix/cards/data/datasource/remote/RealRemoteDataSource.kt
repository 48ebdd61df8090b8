package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.api.CardApi
import com.mivetix.cards.data.api.OtpApi
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.card.CardDto
import com.mivetix.cards.data.datasource.remote.model.card_info.CardInfoDto
import com.mivetix.cards.data.datasource.remote.model.card_overview.CardOverviewDto
import com.mivetix.cards.data.net.HttpServiceManager
import com.mivetix.cards.domain.common.GoogleProvisioningUtils
import com.mivetix.cards.domain.common.SamsungProvisioningUtils

/**
 * Remote data source whose card calls go through the HTTP service manager.
 */
class RealRemoteDataSource(
    private val httpServiceManager: HttpServiceManager,
    private val cardApi: CardApi,
    private val otpApi: OtpApi,
    private val samsungProvisioningUtils: SamsungProvisioningUtils,
    private val googleProvisioningUtils: GoogleProvisioningUtils,
) : RemoteDataSource {

    /**
     * Each call is wrapped in restCall, so callers get a Result rather than the bare DTO.
     */
    override suspend fun getCards(): Result<List<CardDto>> = httpServiceManager.restCall {
        cardApi.getAllCards()
    }

    override suspend fun getCardOverview(cardId: String): Result<CardOverviewDto> = httpServiceManager.restCall {
        cardApi.getCardOverview(cardId)
    }

    /**
     * The spent amount arrives as a bare Double with no currency attached.
     */
    override suspend fun getCardSpentAmount(cardId: String): Result<Double> = httpServiceManager.restCall {
        cardApi.getSpentAmount(cardId)
    }

    /**
     * Unlike the other lookups, this one takes the card id as a Long, not a String, and needs a
     * session id as well. Both are passed unchanged to the API.
     */
    override suspend fun getCardSecuredInfo(sessionId: String, cardId: Long): Result<CardInfoDto> =
        httpServiceManager.restCall {
            cardApi.getCardSecuredInfo(sessionId, cardId)
        }

}
