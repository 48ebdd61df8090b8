/*
 * Source of raw offer DTOs, where each emission is a whole list.
 */
package com.mivetix.android.framework.accountV2.offers.data.dataSource

import com.mivetix.android.framework.accountV2.offers.data.model.OfferDto
import kotlinx.coroutines.flow.Flow

interface OffersDataSource {

    fun getOffers(): Flow<List<OfferDto>>
}
