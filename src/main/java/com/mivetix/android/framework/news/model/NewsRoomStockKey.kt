/*
 * Realm record of a stock's ISIN, exchange id and currency, keyed by unique string key.
 */
package com.mivetix.android.framework.news.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class NewsRoomStockKey(
        var currency: String = "",
        var exchangeId: Int = 0,
        var isin: String = "",
        @PrimaryKey
        var key: String = ""
) : RealmObject()
