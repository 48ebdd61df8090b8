/*
 * Realm-stored record of a past search, keyed by id, holding its order, query text and product
 * type name.
 */
package com.mivetix.android.framework.search.model

import com.mivetix.android.framework.model.search.SearchType

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class SearchHistory(
        @PrimaryKey var id: String = "",
        var order: Int = 0,
        var query: String = "",
        var productType: String = ""
) : RealmObject() {

    /**
     * Maps the stored name to SearchType, falling back to ALL when the name is empty or unknown.
     */
    val productTypeEnum: SearchType
        get() = try {
            SearchType.valueOf(productType)
        } catch (e: Exception) {
            SearchType.ALL
        }
}
