/*
 * Transforms Result values without unwrapping them by hand: the list mappers apply the function to
 * every element on success, with the NotNull variant dropping null outputs, while mapFailure
 * rewrites only the throwable of a failure and returns successes as they are.
 */
package com.mivetix.payments.data.extension

fun <T, R> Result<List<T>>.mapList(transform: (T) -> R): Result<List<R>> {
    return when {
        isSuccess -> {
            val collection = getOrThrow()
            Result.success(collection.map { transform(it) })
        }
        else -> Result.failure(exceptionOrNull()!!)
    }
}

fun <T, R : Any> Result<List<T>>.mapListNotNull(transform: (T) -> R?): Result<List<R>> {
    return when {
        isSuccess -> {
            val collection = getOrThrow()
            Result.success(collection.mapNotNull { transform(it) })
        }
        else -> Result.failure(exceptionOrNull()!!)
    }
}

fun <T> Result<T>.mapFailure(transform: (Throwable) -> Throwable): Result<T> {
    return when {
        isSuccess -> this
        else -> Result.failure(transform(exceptionOrNull()!!))
    }
}
