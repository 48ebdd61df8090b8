/*
 * Turns the domain offer into what the offer screen shows: prize progress, decoded HTML texts and
 * whether the offer has expired.
 */
package com.mivetix.android.framework.accountV2.offerDetails.presentation.model

import com.mivetix.android.framework.accountV2.offerDetails.domain.model.OfferDetailsEntity
import java.net.URLDecoder

/**
 * Game texts arrive URL-encoded HTML. An offer has expired once its prize has no item left.
 */
internal data class OfferDetailsItem(
    val game: OfferDetailsGameItem,
    val name: String,
    val isSubscribed: Boolean,
    val gameTextAsHtml: String,
    val gameTermsAsHtml: String?,
    val gamePrizeProgression: Float,
    val gamePrizeRemainingPercent: Int,
    val hasExpired: Boolean,
) {
    companion object {
        fun fromEntity(entity: OfferDetailsEntity): OfferDetailsItem {
            val prize = entity.game.prize
            // Progression is currentQuantity over maxQuantity, clamped to 0..1, so 30 of 120 gives
            // 0.25. With no prize, or a maxQuantity of 0 or less, it is 0 to avoid dividing by
            // zero.
            val progression = if (prize != null && prize.maxQuantity > 0) {
                (prize.currentQuantity.toFloat() / prize.maxQuantity).coerceIn(0f, 1f)
            } else {
                0f
            }
            // The remaining percent truncates, so 0.257 becomes 25. Blank terms become null, while
            // missing text becomes an empty string.
            return OfferDetailsItem(
                game = OfferDetailsGameItem(id = entity.game.id, prizeId = prize?.id),
                name = entity.name,
                isSubscribed = entity.isSubscribed,
                gameTextAsHtml = entity.game.text?.let { decode(it) }.orEmpty(),
                gameTermsAsHtml = entity.game.terms?.takeIf { it.isNotBlank() }?.let { decode(it) },
                gamePrizeProgression = progression,
                gamePrizeRemainingPercent = (progression * 100).toInt(),
                hasExpired = prize == null || prize.currentQuantity <= 0,
            )
        }

        /**
         * URLDecoder turns + into a space and throws IllegalArgumentException on a malformed %
         * escape.
         */
        private fun decode(text: String): String = URLDecoder.decode(text, Charsets.UTF_8.name())
    }
}
