package com.mivetix.android.framework.common.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Label, optional leading icon and click action of an SQActionButton.
 */
data class SQActionButtonItem(
    @StringRes val textStringRes: Int,
    @DrawableRes val startDrawableRes: Int? = null,
    val onClick: () -> Unit,
)
