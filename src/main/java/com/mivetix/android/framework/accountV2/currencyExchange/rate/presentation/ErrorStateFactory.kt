package com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Creates a fresh error state each time it is invoked.
internal val ErrorStateFactory: () -> MutableState<Exception?> = { mutableStateOf(null) }
