package com.mivetix.android.migration

/**
 * One step of MivetixMigrationResolver, for the version named by the class.
 */
interface Migration {

    /** True when the version that last ran predates this migration. */
    fun needMigration(lastVersionCode: String, lastVersionName: String): Boolean

    fun migrate()
}
