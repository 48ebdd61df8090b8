/*
 * Realm group of benchmark entries under one category, uniquely keyed by its string id.
 */
package com.mivetix.android.framework.news.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class NewsRoomBenchmark(
        var category: String = "",
        var entries: RealmList<NewsRoomBenchmarkEntry>? = null,
        @PrimaryKey
        var id: String = ""
) : RealmObject()
