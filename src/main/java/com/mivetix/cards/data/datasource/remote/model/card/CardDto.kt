/*
 * Holds one card as parsed from JSON and turns it into the local database entity. Text fields that
 * are null become empty strings, missing limits become -1, and the nested replacement card and
 * pending operation names become entities linked to this card's id.
 */
package com.mivetix.cards.data.datasource.remote.model.card

import com.squareup.moshi.JsonClass
import com.mivetix.cards.data.datasource.local.database.model.card.CardEntity
import com.mivetix.cards.data.datasource.local.database.model.card_pending_operation.CardPendingOperationEntity

/**
 * The generated Moshi adapter fills isBillable and cryptoPaymentSettingsAvailable with false when
 * the JSON leaves them out.
 */
@JsonClass(generateAdapter = true)
data class CardDto(
    val id: Long,
    val cardTag: String?,
    val cardConfigType: String?,
    val portfolioId: String?,
    val displayName: String?,
    val cardName: String?,
    val limitedPan: String?,
    val masterCurrency: String?,
    val expiration: String?,
    val status: String?,
    val paymentCardConfigurationId: Int?,
    val paymentCardTypeName: String?,
    val creationDate: String?,
    val limit: Int?,
    val minLimit: Int?,
    val maxLimit: Int?,
    val isBillable: Boolean = false,
    val replacementCard: ReplacementCardDto?,
    val pendingOperations: List<String>?,
    val cryptoPaymentSettingsAvailable: Boolean = false
) {
    /**
     * Only paymentCardConfigurationId, paymentCardTypeName and masterCurrency stay nullable. For
     * example, a null maxLimit is stored as -1.
     */
    fun toEntity(): CardEntity = CardEntity(
        id = id,
        type = cardConfigType ?: "",
        tag = cardTag ?: "",
        portfolioId = portfolioId ?: "",
        displayName = displayName ?: "",
        name = cardName ?: "",
        limitedPan = limitedPan ?: "",
        expiration = expiration ?: "",
        status = status ?: "",
        paymentCardConfigurationId = paymentCardConfigurationId,
        paymentCardTypeName = paymentCardTypeName,
        creationDate = creationDate ?: "",
        limit = limit ?: -1,
        minLimit = minLimit ?: -1,
        maxLimit = maxLimit ?: -1,
        masterCurrency = masterCurrency,
        isBillable = isBillable,
        replacementCard = replacementCard?.toEntity(id),
        pendingOperations = pendingOperations?.map {
            // Each operation name gives one entity, so duplicate names give duplicate rows. A null
            // list stays null and an empty list stays empty.
            CardPendingOperationEntity(
                cardId = id,
                operationType = it
            )
        }
    )
}
