package com.mivetix.android.framework.quotesV2.list.data.model

/**
 * Markets of the shares lists (movers, best volume, best turnover); [marketId] is the market sent
 * to the information site, the same codes the old app used (QuotesMarket).
 */
enum class MarketDto(val marketId: String) {
    AUSTRIA("at"),
    CANADA("ca"),
    EURONEXT("fr"),
    GERMANY("de"),
    ITALY("it"),
    SCANDINAVIA("sk"),
    SWITZERLAND("ch"),
    UK("gb"),
    US("us")
}
