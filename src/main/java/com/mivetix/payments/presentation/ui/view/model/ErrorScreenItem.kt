/*
 * Holds an error screen's title and content string resources, an optional custom icon drawable and
 * up to two optional buttons.
 */
package com.mivetix.payments.presentation.ui.view.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ErrorScreenItem(
    @StringRes val titleStringRes: Int,
    @StringRes val contentStringRes: Int,
    @DrawableRes val customIconDrawableRes: Int? = null,
    val mainButton: ActionButtonItem? = null,
    val secondaryButton: ActionButtonItem? = null
)
