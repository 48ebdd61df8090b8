package com.mivetix.cards.presentation.exception

/**
 * Given by the host app on load; called on the main thread for each login error.
 */
fun interface CardsLoginErrorHandler {
    suspend fun onError(error: CardLoginException)
}
