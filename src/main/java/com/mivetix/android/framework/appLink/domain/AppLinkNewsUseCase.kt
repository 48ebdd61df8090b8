package com.mivetix.android.framework.appLink.domain

import android.net.Uri
import com.mivetix.android.framework.common.ui.model.DeepLinkItem
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.sharing.domain.SharingUseCases
import java.util.Locale

/**
 * A web site link to a news article (…/news/<section>/<news id>, as shared by the app) as the
 * app's news content deep link, opened on its own; null for any other link.
 */
class AppLinkNewsUseCase {

    operator fun invoke(link: Uri): String? {
        val segments = link.pathSegments
        if (segments.size != 3 || segments[0] != SharingUseCases.NEWS_PATH) return null
        val section = segments[1].uppercase(Locale.ROOT)
        val newsId = segments[2].takeIf { it.isNotBlank() } ?: return null
        return DeepLinkItem.NewsContent.routeWithParameters(
            mapOf(
                RouteArgumentItem.NEWS_ID to newsId,
                RouteArgumentItem.STANDALONE to true,
                // No quote name: an empty one, as a placeholder left in the link reaches the screen.
                RouteArgumentItem.QUOTE_NAME to "",
                RouteArgumentItem.SECTION to section,
            )
        )
    }
}
