package com.mivetix.android.framework.appLink.domain

import android.net.Uri
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.model.DeepLinkItem
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.sharing.domain.SharingUseCases

/**
 * A web site link to a quote (…/fullquote/<stock key>, as shared by the app) as the app's quote
 * detail deep link; null for any other link.
 */
class AppLinkFullquoteUseCase {

    operator fun invoke(link: Uri): String? {
        val segments = link.pathSegments
        if (segments.size != 2 || segments[0] != SharingUseCases.FULLQUOTE_PATH) return null
        val stockKey = StockKeyItem.fromStockKey(segments[1]) ?: return null
        return DeepLinkItem.QuoteDetail.routeWithParameters(
            mapOf(RouteArgumentItem.STOCK_KEY to stockKey.stockKeyFormatted)
        )
    }
}
