/*
 * Draws the back of the carousel card for one page by passing the secured card details and
 * tag-dependent colors to CardBack. As a @Composable () -> Unit object, an instance can be passed
 * wherever such a lambda is expected.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.model.card_Info.CardInfoItem
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Back face of the carousel card shown for [page], filled with the secured card details;
 * virtual debit cards get their own background and dark foreground colors.
 */
internal class CarouselCardBackContent(
    private val cardSecuredInfo: CardInfoItem?,
    private val cards: List<CardItem>,
    private val page: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null cardSecuredInfo gives empty number and expiry strings. Each CVC quadrant reaches
        // convertToBitmap even when it is null, so that extension takes a nullable receiver.
        CardBack(
            cardNumberData = cardSecuredInfo?.cardNumber ?: "",
            cardExpiryData = cardSecuredInfo?.expirationDate ?: "",
            ccvTopLeft = cardSecuredInfo?.cvc?.topLeft.convertToBitmap(),
            ccvTopRight = cardSecuredInfo?.cvc?.topRight.convertToBitmap(),
            ccvBottomLeft = cardSecuredInfo?.cvc?.bottomLeft.convertToBitmap(),
            ccvBottomRight = cardSecuredInfo?.cvc?.bottomRight.convertToBitmap(),
            backgroundColor =
                if (cards.getOrNull(page)?.tag == CardTag.VIRTUAL_DEBIT) {
                    // Only VIRTUAL_DEBIT gets this fixed light background. The text, label and CVC
                    // colors switch to black for the same tag, while imageColor is black for every
                    // card.
                    Color(0xFFFEE6E3)
                } else {
                    // Any other tag falls back to the theme brand color with white text. So does
                    // an out-of-range page, because getOrNull returns null there.
                    SQTheme.colors.brand00
                },
            textColor = if (cards.getOrNull(page)?.tag == CardTag.VIRTUAL_DEBIT) Color.Black else Color.White,
            textLabelColor = if (cards.getOrNull(page)?.tag == CardTag.VIRTUAL_DEBIT) Color.Black else Color.White,
            imageColor = Color.Black,
            ccvImageColor = if (cards.getOrNull(page)?.tag == CardTag.VIRTUAL_DEBIT) Color.Black else Color.White,
        )
    }
}
