/*
 * Exposes offer details and prize catching as Flows, each built by wrapping one
 * OfferDetailsServices call in apiCall. getOfferDetails gives no error handler, while
 * catchPromotion supplies one that turns two HTTP status codes into offer-specific exceptions.
 */
package com.mivetix.android.framework.accountV2.offerDetails.data.dataSource

import com.mivetix.android.framework.accountV2.offerDetails.data.api.OfferDetailsServices
import com.mivetix.android.framework.accountV2.offerDetails.data.model.OfferDetailsDto
import com.mivetix.android.framework.accountV2.offerDetails.domain.exception.OfferAlreadyUsedException
import com.mivetix.android.framework.accountV2.offerDetails.domain.exception.OfferNotAvailableException
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import kotlinx.coroutines.flow.Flow

class OfferDetailsRemoteDataSource(
    private val offerDetailsServices: OfferDetailsServices,
) : OfferDetailsDataSource, RemoteDataSource {
    override fun getOfferDetails(offerId: Long): Flow<OfferDetailsDto> = apiCall(
        call = { offerDetailsServices.getOfferDetails(offerId) },
    )

    /**
     * The token argument reaches the service as tosCookie, while offerId and prizeId pass through
     * unchanged.
     */
    override fun catchPromotion(offerId: Long, prizeId: Long, token: String): Flow<Unit> =
        apiCall(
            call = {
                offerDetailsServices.catchOffer(
                    offerId = offerId,
                    prizeId = prizeId,
                    tosCookie = token,
                )
            },
            // Maps HTTP status codes to domain exceptions
            onError = { code, _, _ ->
                when (code) {
                    // For example, a 405 response yields OfferAlreadyUsedException and a 410
                    // yields OfferNotAvailableException. Any other code, such as 500, returns null
                    // and gets no offer-specific exception here.
                    405 -> OfferAlreadyUsedException()
                    410 -> OfferNotAvailableException()
                    else -> null
                }
            },
        )
}
