/*
 * Holds one open-card action button: icon resource, optional label, triggered action, and an
 * enabled flag defaulting to true.
 */
package com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card

import androidx.annotation.DrawableRes
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionUi

internal data class ActionButtonAsset(
    @DrawableRes val icon : Int,
    val text : String?,
    val actionType : CardCarouselActionUi,
    val isEnable: Boolean = true
)
