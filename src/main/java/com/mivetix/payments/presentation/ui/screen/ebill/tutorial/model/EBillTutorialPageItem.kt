/*
 * Holds one tutorial page as Android resource ids for its title, image and description.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.tutorial.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class EBillTutorialPageItem(
    @StringRes val title: Int,
    @DrawableRes val image: Int,
    @StringRes val desc: Int,
)
