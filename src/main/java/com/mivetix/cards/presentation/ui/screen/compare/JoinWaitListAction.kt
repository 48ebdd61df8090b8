/*
 * Wraps a view model and a card into a no-argument callback that asks to join that card's tag to
 * the wait list.
 */
package com.mivetix.cards.presentation.ui.screen.compare

import com.mivetix.cards.presentation.model.CardDeliveryInfoItem

class JoinWaitListAction(
    private val viewModel: CardCompareViewModel,
    private val card: CardDeliveryInfoItem
) : () -> Unit {
    override fun invoke() {
        viewModel.joinToWaitList(tag = card.tag)
    }
}
