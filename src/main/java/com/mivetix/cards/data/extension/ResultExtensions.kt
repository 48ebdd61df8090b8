package com.mivetix.cards.data.extension

import com.mivetix.cards.domain.exception.CardExceptions

/**
 * Keeps card exceptions and turns any other failure into GenericError, so callers can cast every
 * failure to CardExceptions.
 */
fun <T> Result<T>.mapFailure(): Result<T> =
    fold(
        onSuccess = { this },
        onFailure = { if (it is CardExceptions) this else Result.failure(CardExceptions.GenericError) },
    )

/**
 * Maps every element of a successful list.
 */
inline fun <T, R> Result<List<T>>.mapList(transform: (T) -> R): Result<List<R>> =
    map { list -> list.map(transform) }
