package com.mivetix.android.framework.common

/**
 * State of a one-shot request observed through LiveData: Loading until the result arrives, then
 * Success with its value or Error with the exception that ended it.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()

    data class Success<out T>(val data: T) : Resource<T>()

    data class Error(val exception: Exception) : Resource<Nothing>()
}
