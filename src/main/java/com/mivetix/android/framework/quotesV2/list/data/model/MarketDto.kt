package com.mivetix.android.framework.quotesV2.list.data.model

enum class MarketDto(val marketId: String) {
    AUSTRIA(""),
    CANADA(""),
    EURONEXT(""),
    GERMANY(""),
    ITALY(""),
    SCANDINAVIA(""),
    SWITZERLAND(""),
    UK(""),
    US("")
}
