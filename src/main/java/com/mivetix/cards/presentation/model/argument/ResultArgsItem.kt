package com.mivetix.cards.presentation.model.argument

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.cards.presentation.ui.screen.Screen
import kotlinx.parcelize.Parcelize

/**
 * Content of the result screen. After a success, redirectTo (with cardId) names the screen the
 * button leads to instead of closing the flow.
 */
@Parcelize
data class ResultArgsItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    @StringRes val buttonTextRes: Int,
    val isSuccess: Boolean = true,
    val cardId: Long? = null,
    val redirectTo: Screen? = null,
) : Parcelable
