package com.mivetix.payments.presentation.ui.screen.paymentlist.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Closes the payment list with free space, so the last row can scroll clear of the screen edge.
 */
@Composable
internal fun SelectedPaymentSection() {
    Spacer(modifier = Modifier.height(16.dp))
}
