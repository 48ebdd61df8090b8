/*
 * Binds one CardOrderState to a suspend callback that hands it to the view model's
 * handleCardOrderState each time the callback runs.
 */
package com.mivetix.cards.presentation.ui.screen.compare

import com.mivetix.cards.domain.enums.CardOrderState
import kotlinx.coroutines.CoroutineScope

internal class CardOrderStateHandler(
    private val viewModel: CardCompareViewModel,
    private val cardOrderState: CardOrderState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.handleCardOrderState(cardOrderState)
    }
}
