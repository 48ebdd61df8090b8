package com.mivetix.cards.presentation.ui.view

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Shows an SQToast once when it enters composition (again only if the message changes).
 */
@Composable
fun ToastMessage(
    @StringRes messageId: Int,
    type: SQToastType,
) {
    val context = LocalContext.current
    LaunchedEffect(messageId, type) {
        SQToast.showMessage(context, context.getString(messageId), type)
    }
}
