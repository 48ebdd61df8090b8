package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a single component on the app's background.
 */
@Preview(showBackground = true)
annotation class ComponentPreview
