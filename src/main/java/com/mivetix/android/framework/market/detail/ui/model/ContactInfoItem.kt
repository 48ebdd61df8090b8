package com.mivetix.android.framework.market.detail.ui.model

import androidx.annotation.DrawableRes

/**
 * One contact row of a company profile; [uri] opens it (dialler, map, browser) when set.
 */
data class ContactInfoItem(
    @DrawableRes val iconRes: Int,
    val text: String,
    val uri: String?,
)
