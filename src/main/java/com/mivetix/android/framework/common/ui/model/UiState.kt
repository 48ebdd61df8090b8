package com.mivetix.android.framework.common.ui.model

/**
 * State of data shown by a screen: loading, loaded with [Success.data], or failed with
 * [Error.exception].
 */
sealed class UiState<out T> {

    object Loading : UiState<Nothing>()

    data class Success<out T>(val data: T) : UiState<T>()

    data class Error<out T>(val exception: Exception) : UiState<T>()

    /**
     * Maps the data of a success; loading and error states are passed on unchanged.
     */
    fun <R> mapSuccess(transform: (T) -> R): UiState<R> = when (this) {
        is Success -> Success(transform(data))
        is Error -> Error(exception)
        is Loading -> this
    }
}
