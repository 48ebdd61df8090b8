/*
 * A singleton whose methods all either return itself or do nothing, so chained calls compile but
 * have no effect.
 */
package io.brarania

import android.content.Context
import io.realm.RealmConfiguration

object Brarania {

    @JvmStatic
    fun build(): Brarania {
        return this
    }

    fun withArchitect(architect: Architect) = this
    fun explore(configuration: RealmConfiguration) = this
    fun forget(configuration: RealmConfiguration) = this
    fun navigate(context: Context) { }
    fun forgetAll() { }
}
