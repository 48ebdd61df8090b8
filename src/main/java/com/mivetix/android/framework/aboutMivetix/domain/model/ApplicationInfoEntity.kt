package com.mivetix.android.framework.aboutMivetix.domain.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Another app of the group, opened in the store by its package name.
 */
data class ApplicationInfoEntity(
    val packageName: String,
    @DrawableRes val logoRes: Int,
    @StringRes val nameRes: Int,
)
