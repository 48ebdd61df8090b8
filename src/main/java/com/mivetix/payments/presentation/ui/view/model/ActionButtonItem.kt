/*
 * Holds a button's label string resource, an optional start drawable resource and the click
 * callback.
 */
package com.mivetix.payments.presentation.ui.view.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ActionButtonItem(
    @StringRes val textStringRes: Int,
    @DrawableRes val startDrawableRes: Int? = null,
    val onClick: () -> Unit
)
