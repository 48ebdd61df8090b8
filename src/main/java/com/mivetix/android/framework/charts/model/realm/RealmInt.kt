package com.mivetix.android.framework.charts.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * An int stored in Realm; the value is its own primary key, so equal values share one row.
 */
open class RealmInt(@PrimaryKey
                    var value: Int = 0) : RealmObject()
