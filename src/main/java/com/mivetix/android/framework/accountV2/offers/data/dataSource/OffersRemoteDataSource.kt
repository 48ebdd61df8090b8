/*
 * Fetches offers through OffersServices and returns them as a Flow of transfer objects, unwrapped
 * from the response.
 */
package com.mivetix.android.framework.accountV2.offers.data.dataSource

import com.mivetix.android.framework.accountV2.offers.data.api.OffersServices
import com.mivetix.android.framework.accountV2.offers.data.model.OfferDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import kotlinx.coroutines.flow.Flow

class OffersRemoteDataSource(private val offersServices: OffersServices) :
  OffersDataSource, RemoteDataSource {

  /**
   * The mapper ignores its second argument and keeps only the promotions list from the response.
   */
  override fun getOffers(): Flow<List<OfferDto>> =
    apiCall(
      call = { offersServices.getOffers() },
      mapper = { offersDto, _ -> offersDto.promotions }
    )
}
