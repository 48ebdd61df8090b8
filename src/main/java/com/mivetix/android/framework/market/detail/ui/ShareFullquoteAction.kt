/*
 * Shares a full-quote link for one stock key through the context's share extension.
 */
package com.mivetix.android.framework.market.detail.ui

import android.content.Context
import com.mivetix.android.framework.common.extensions.share
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.sharing.SharingViewModel

internal class ShareFullquoteAction(
    private val context: Context,
    private val sharingViewModel: SharingViewModel,
    private val key: StockKeyItem,
) : () -> Unit {
    override fun invoke() {
        // The link is fetched from the sharing view model on every invocation and is not cached.
        context.share(
            "",
            "",
            sharingViewModel.getFullquoteShareLink(key),
        )
    }
}
