package com.mivetix.android.framework.accountV2.offerDetails.domain

import com.mivetix.android.framework.accountV2.offerDetails.domain.model.OfferDetailsWithQuoteEntity
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import okio.ByteString.Companion.encodeUtf8

internal class OfferDetailsUseCases(
    private val offerDetailsRepository: OfferDetailsRepositoryInterface,
    private val quotesListUseCases: QuotesListUseCases,
    private val deviceUseCases: DeviceUseCases,
) {

    /**
     * The offer comes with the quote its prize targets; an offer without prize, or whose quote
     * cannot be loaded, comes without quote.
     */
    @OptIn(kotlinx.coroutines.FlowPreview::class)
    fun getOfferDetails(offerId: Long): Flow<OfferDetailsWithQuoteEntity> =
        offerDetailsRepository.getOfferDetails(offerId).flatMapConcat { offerDetails ->
            flow {
                val targetKey = offerDetails.game.prize?.targetKey
                val quote = targetKey?.let { quotesListUseCases.getQuote(it).firstOrNull()?.getOrNull() }
                emit(OfferDetailsWithQuoteEntity(offerDetails = offerDetails, quote = quote))
            }
        }

    /**
     * The token is the SHA-512 of the passphrase, offer id, device id and prize id, in that order.
     */
    @OptIn(kotlinx.coroutines.FlowPreview::class)
    fun catchOffer(offerId: Long, prizeId: Long, passphrase: String): Flow<Unit> =
        flow { emit(deviceUseCases.getMid().firstOrNull()) }
            .map { mid -> (passphrase + offerId + mid + prizeId).encodeUtf8().sha512().hex() }
            .flatMapConcat { token -> offerDetailsRepository.catchOffer(offerId, prizeId, token) }
}
