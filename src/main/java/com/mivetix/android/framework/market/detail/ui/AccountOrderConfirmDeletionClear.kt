/*
 * Resets the deletion success message state to null whenever the callback is invoked.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState

internal class AccountOrderConfirmDeletionClear(
    private val successMessage: MutableState<String?>
): () -> Unit by {
    successMessage.value = null
}
