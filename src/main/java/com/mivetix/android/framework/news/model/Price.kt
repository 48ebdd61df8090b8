/*
 * Realm-persisted record pairing a display text with a numeric value, keyed by its string id.
 */
package com.mivetix.android.framework.news.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Price (
        @PrimaryKey var id: String = "",
        var text: String = "",
        var value: Double = 0.0
) : RealmObject() {

}
