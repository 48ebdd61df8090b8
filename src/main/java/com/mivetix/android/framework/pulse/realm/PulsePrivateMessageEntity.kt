/*
 * Realm-stored private message keyed by id, with sender, receiver, content, creation text and a
 * viewed flag. Every parameter has a default, so Kotlin also generates the no-argument constructor
 * that Realm needs.
 */
package com.mivetix.android.framework.pulse.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PulsePrivateMessageEntity
constructor(@PrimaryKey
            open var id: Long = -1,
            open var sourceId: Int = -1,
            open var targetId: Int = -1,
            open var content: String = "",
            open var created: String = "",
            open var viewed: Boolean = false) : RealmObject()
