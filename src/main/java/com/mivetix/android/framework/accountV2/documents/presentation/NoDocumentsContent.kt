package com.mivetix.android.framework.accountV2.documents.presentation

import androidx.compose.runtime.Composable

/**
 * Content displayed when there are no documents
 */
val NoDocumentsContent: @Composable () -> Unit = { NoDocumentsText() }
