package com.mivetix.android.framework.migration

/**
 * Brings data stored by an earlier app version up to date at start.
 */
interface MigrationResolver {

    /** Runs every migration still pending, then saves the current version. */
    fun runMigration()

    /** Saves the current version as the last one that ran. */
    fun saveLastVersion()
}
