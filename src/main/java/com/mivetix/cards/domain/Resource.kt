package com.mivetix.cards.domain

import com.mivetix.cards.domain.exception.CardExceptions

/**
 * State of a load: Loading may carry cached data, Success carries the result and Error the card
 * exception (plus any data still shown).
 */
sealed class Resource<out T>(
    val data: T? = null,
    val exception: CardExceptions? = null,
) {
    class Success<T>(data: T) : Resource<T>(data)
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class Error<T>(exception: CardExceptions?, data: T? = null) : Resource<T>(data, exception)
}
