/*
 * Pairs each news pill kind with its label string resource and the list route that tapping it
 * opens. Domain pills become these items by matching enum constant names, so the two enums must
 * list the same names.
 */
package com.mivetix.android.framework.news.root.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.news.root.domain.model.NewsPillEntity

enum class NewsPillItem(
    @StringRes val labelRes: Int,
    val route: RouteItem,
) {
    AGENDA(
        R.string.sq_market_agenda,
        RouteItem.Market.News.Agenda.List,
    ),
    DAILY_TOP_NEWS(
        R.string.sq_market_daily_top_news,
        RouteItem.Market.News.DailyTopNews.List,
    ),
    GLOBAL_NEWS(
        R.string.sq_market_global_news,
        RouteItem.Market.News.GlobalNews.List,
    ),
    LIVE_ANALYSIS(
        R.string.sq_market_live_analysis,
        RouteItem.Market.News.LiveAnalysis.List,
    ),
    MARKET_RUMORS(
        R.string.sq_market_market_rumors,
        RouteItem.Market.News.MarketRumors.List,
    ),
    MORNING_NEWS(
        R.string.sq_market_morning_news,
        RouteItem.Market.News.MorningNews.List,
    );

    companion object {
        /**
         * valueOf throws IllegalArgumentException when no constant here has the entity's name. For
         * example, NewsPillEntity.MORNING_NEWS resolves to MORNING_NEWS, but a domain constant
         * added without a matching item would crash at this point.
         */
        fun fromEntity(entity: NewsPillEntity) = valueOf(entity.name)
    }
}
