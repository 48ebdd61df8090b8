package com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation

import androidx.compose.runtime.MutableState

/**
 * Closing the error dialog either way clears the error.
 */
internal fun dismissError(errorToShow: MutableState<Exception?>): () -> Unit = { errorToShow.value = null }

internal fun confirmError(errorToShow: MutableState<Exception?>): () -> Unit = { errorToShow.value = null }
