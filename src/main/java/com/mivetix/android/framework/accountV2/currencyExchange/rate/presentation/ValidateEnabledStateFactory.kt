package com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Creates a fresh "validate enabled" state, initially enabled.
internal val ValidateEnabledStateFactory: () -> MutableState<Boolean> = { mutableStateOf(true) }
