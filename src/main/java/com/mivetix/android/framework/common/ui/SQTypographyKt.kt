/*
 * Supplies the SQTypography that composables read, defaulting to SQTypography() without a
 * provider.
 */
@file:JvmName("SQTypographyKt")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.compositionLocalOf

val LocalSqTypography = compositionLocalOf<SQTypography> {
    SQTypography()
}
