/*
 * Presentation form of the news regions, each with a label string and a flag icon. Several regions
 * share the globe icon.
 */
package com.mivetix.android.framework.news.list.presentation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.news.list.domain.model.NewsRegionEntity

/**
 * Constant names match NewsRegionEntity; the name is also the value of the NEWS_REGION argument.
 */
enum class NewsRegionItem(
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int
) {
    ASIA_PACIFIC(R.string.sq_market_asia_pacific, R.drawable.sq_ic_flag_globe),
    CANADA(R.string.sq_market_ca, R.drawable.sq_ic_flag_cad),
    EURONEXT(R.string.sq_market_fr, R.drawable.sq_ic_flag_eur),
    GERMANY(R.string.sq_market_de, R.drawable.sq_ic_flag_dem),
    SCANDINAVIA(R.string.sq_market_sk, R.drawable.sq_ic_flag_globe),
    SWITZERLAND(R.string.sq_market_ch, R.drawable.sq_ic_flag_chf),
    UNITED_KINGDOM(R.string.sq_market_gb, R.drawable.sq_ic_flag_gbp),
    US(R.string.sq_market_us_long, R.drawable.sq_ic_flag_usd),
    WORLD_NEWS(R.string.sq_market_any, R.drawable.sq_ic_flag_globe);

    /**
     * Converts by name. A constant that exists here but not in NewsRegionEntity makes valueOf
     * throw IllegalArgumentException.
     */
    fun toEntity(): NewsRegionEntity = NewsRegionEntity.valueOf(name)

    companion object {
        // Used for both the settings list and the selected region, so every entity constant needs
        // a constant of the same name here.
        fun fromEntity(entity: NewsRegionEntity): NewsRegionItem = valueOf(entity.name)
    }
}
