package com.mivetix.android.framework.aboutMivetix.domain.model

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A social network page of the bank; [colorRes] is the network's brand colour as an ARGB value.
 */
data class SocialNetworkInfoEntity(
    @StringRes val nameRes: Int,
    @DrawableRes val logoRes: Int,
    @ColorInt val colorRes: Int,
    val url: String,
)
