package com.mivetix.payments.domain.extension

import com.mivetix.payments.domain.exception.UpdateAppException

/**
 * On failure, calls onAppUpdateRequired when the backend asks for an app update and onError for
 * any other exception. The Result is returned unchanged.
 */
inline fun <T> Result<T>.onFailureMapped(
    onError: (Throwable) -> Unit,
    onAppUpdateRequired: () -> Unit,
): Result<T> {
    exceptionOrNull()?.let { exception ->
        if (exception is UpdateAppException) onAppUpdateRequired() else onError(exception)
    }
    return this
}
