/*
 * Persists a single float value in Realm under a unique string key.
 */
package com.mivetix.android.framework.charts.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RealmFloat(@PrimaryKey
                      var id: String = "", var value: Float = 0.toFloat()) : RealmObject()
