/*
 * Lists the markets the quotes list can show. Each market is paired with a string resource for its
 * name and a drawable resource for its icon.
 */
package com.mivetix.android.framework.quotesV2.list.presentation.model

import com.mivetix.android.framework.R

/**
 * Constant names must match the domain market enum's names. MarketSettingsItem.fromEntity looks
 * them up with valueOf, which throws IllegalArgumentException for any name missing here.
 */
enum class MarketItem(
    val labelRes: Int,
    val iconRes: Int
) {
    AUSTRIA(
        labelRes = R.string.sq_market_at,
        iconRes = R.drawable.sq_ic_flag_aus
    ),
    CANADA(
        labelRes = R.string.sq_market_ca,
        iconRes = R.drawable.sq_ic_flag_cad
    ),
    /**
     * EURONEXT and SCANDINAVIA both use the globe icon instead of a country flag.
     */
    EURONEXT(
        labelRes = R.string.sq_market_fr,
        iconRes = R.drawable.sq_ic_flag_globe
    ),
    GERMANY(
        labelRes = R.string.sq_market_de,
        iconRes = R.drawable.sq_ic_flag_dem
    ),
    ITALY(
        labelRes = R.string.sq_market_it,
        iconRes = R.drawable.sq_ic_flag_itl
    ),
    SCANDINAVIA(
        labelRes = R.string.sq_market_sk,
        iconRes = R.drawable.sq_ic_flag_globe
    ),
    SWITZERLAND(
        labelRes = R.string.sq_market_ch,
        iconRes = R.drawable.sq_ic_flag_chf
    ),
    UK(
        labelRes = R.string.sq_market_gb,
        iconRes = R.drawable.sq_ic_flag_gbp
    ),
    US(
        labelRes = R.string.sq_market_us,
        iconRes = R.drawable.sq_ic_flag_usd
    );
}
