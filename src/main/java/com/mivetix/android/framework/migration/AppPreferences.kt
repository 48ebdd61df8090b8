package com.mivetix.android.framework.migration

/**
 * The app version that last ran, kept so the next start knows which migrations are pending.
 */
interface AppPreferences {

    /** The version code saved by the last run, "" before the first one. */
    val lastVersionCode: String

    /** The version name saved by the last run, "" before the first one. */
    val lastVersionName: String

    fun saveLastVersionCode(version: String)

    fun saveLastVersionName(version: String)
}
