package com.mivetix.android.framework.heatmap.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

/**
 * Shared file-level lambda; the OK label is looked up during composition, not at declaration.
 */
private val okButtonContent: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.sq_ok)) }
