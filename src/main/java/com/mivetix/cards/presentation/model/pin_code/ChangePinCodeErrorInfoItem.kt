/*
 * Parcelable data for an error display: a title, an optional subtitle as a resource or a raw
 * string, a button label, and the ScreenCardSettings target.
 */
package com.mivetix.cards.presentation.model.pin_code

import android.os.Parcelable

import com.mivetix.cards.presentation.ui.screen.ScreenCardSettings
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangePinCodeErrorInfoItem(
    val titleRes: Int,
    val subtitleRes: Int? = null,
    val subtitle: String? = null,
    val buttonTextRes: Int,
    val redirectTo: ScreenCardSettings,
) : Parcelable
