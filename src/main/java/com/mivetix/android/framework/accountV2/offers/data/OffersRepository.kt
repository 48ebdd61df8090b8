/*
 * Exposes the data source's offers as domain entities by mapping every DTO in each emitted list
 * with toEntity.
 */
package com.mivetix.android.framework.accountV2.offers.data

import com.mivetix.android.framework.accountV2.offers.data.dataSource.OffersDataSource
import com.mivetix.android.framework.accountV2.offers.domain.OffersRepositoryInterface
import com.mivetix.android.framework.accountV2.offers.domain.model.OfferEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OffersRepository(
    private val remoteDataSource: OffersDataSource
) : OffersRepositoryInterface {

    /**
     * An empty list stays empty. Errors thrown by the source flow are not caught here.
     */
    override fun getOffers(): Flow<List<OfferEntity>> =
        remoteDataSource.getOffers().map { list -> list.map { it.toEntity() } }
}
