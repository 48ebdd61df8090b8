package com.mivetix.cards.data.datasource.remote

import android.os.Build
import com.mivetix.cards.data.api.CardApi
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.card_configuration.CardConfigurationDto
import com.mivetix.cards.data.datasource.remote.model.settings.CardSettingsSetRestrictionDto
import com.mivetix.cards.data.datasource.remote.model.top_up.TopUpDto
import com.mivetix.cards.data.net.HttpServiceManager

/**
 * Each RemoteDataSource call goes to CardApi inside httpServiceManager.restCall, so callers
 * receive its Result wrapper rather than the raw API response.
 */
class RealRemoteDataSource(
  private val httpServiceManager: HttpServiceManager,
  private val cardApi: CardApi
) : RemoteDataSource {

  override suspend fun getCardRestrictions(cardId: Long) = httpServiceManager.restCall {
    cardApi.getCardRestrictions(cardId)
  }

  override suspend fun setCardRestriction(cardId: Long, request: CardSettingsSetRestrictionDto) =
    httpServiceManager.restCall { cardApi.setCardRestrictions(cardId, request) }

  override suspend fun topUpCheck(cardId: Long) = httpServiceManager.restCall {
    cardApi.topUpCheck(cardId)
  }

  override suspend fun getTopUpInfo(cardId: Long): Result<TopUpDto> = httpServiceManager.restCall {
    cardApi.getTopUpInfo(cardId)
  }

  // The device manufacturer selects which card configurations the backend offers.
  override suspend fun getAllAvailableCardsConfigurations(): Result<CardConfigurationDto> =
    httpServiceManager.restCall {
      // Build.MANUFACTURER is fixed for a device, so repeated calls from one device always send
      // the same value.
      cardApi.getAllAvailableCardsConfigurations(Build.MANUFACTURER)
    }
}
