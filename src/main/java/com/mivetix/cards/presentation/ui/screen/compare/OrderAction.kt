/*
 * Binds a card to an order callback, so invoking it with no arguments passes that card on.
 */
package com.mivetix.cards.presentation.ui.screen.compare

import com.mivetix.cards.presentation.model.CardDeliveryInfoItem

class OrderAction(
    private val onOrder: (CardDeliveryInfoItem) -> Unit,
    private val card: CardDeliveryInfoItem
) : () -> Unit {
    override fun invoke() {
        onOrder.invoke(card)
    }
}
