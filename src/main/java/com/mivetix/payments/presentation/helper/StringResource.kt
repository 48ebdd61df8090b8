/*
 * Reads a string resource through the current Compose context and returns an empty string for a
 * null id.
 */
package com.mivetix.payments.presentation.helper

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes resId: Int?): String = resId?.let { LocalContext.current.resources.getString(it) } ?: ""
