package com.mivetix.cards.data.net.exception

/**
 * Receives the login errors met by cards requests.
 */
abstract class CardsLoginHandlerException {
    abstract suspend fun onError(error: CardLoginException)
}
