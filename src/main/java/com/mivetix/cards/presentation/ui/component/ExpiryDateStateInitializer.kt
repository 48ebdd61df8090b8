/*
 * Builds a new Compose observable string state that starts empty, each time this no-argument
 * function object is invoked.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

internal object ExpiryDateStateInitializer : Lambda<MutableState<String>>(0), Function0<MutableState<String>> {
    override operator fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
