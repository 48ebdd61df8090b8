/*
 * Runs each applicable migration from a fixed list against the previously saved version, then
 * records the current version. Migrations run in list order, and each one decides through
 * needMigration whether the stored code or name is older than its target. The stored version is
 * updated only after the loop, so every migration sees the same pre-upgrade values.
 */
package com.mivetix.android.migration

import android.content.Context
import android.content.SharedPreferences

import com.mivetix.android.framework.migration.AppPreferences
import com.mivetix.android.framework.migration.MigrationResolver

class MivetixMigrationResolver @JvmOverloads constructor(
    context: Context,
    sharedPreferences: SharedPreferences,
    private val preferences: AppPreferences,
    private val migrations: List<Migration> = listOf(
        MigrationTo61400(sharedPreferences),
        MigrationTo61600(sharedPreferences),
        MigrationTo61800(context),
        MigrationTo61900(sharedPreferences),
        MigrationTo62000(sharedPreferences),
        MigrationTo65400(context),
        MigrationTo65600(sharedPreferences),
        MigrationTo66200(sharedPreferences),
        MigrationTo66700(sharedPreferences),
        MigrationTo67000(sharedPreferences),
        MigrationTo68200(sharedPreferences),
        MigrationTo68400(sharedPreferences),
        MigrationTo71100(sharedPreferences)
    )
) : MigrationResolver {

    private val lastVersionCode
        get() = preferences.lastVersionCode

    private val lastVersionName
        get() = preferences.lastVersionName

    override fun runMigration() {
        for (migration: Migration in migrations) {
            // Both getters read preferences on each call, but nothing in the loop writes them, so
            // the values stay constant across iterations.
            if (migration.needMigration(lastVersionCode, lastVersionName)) {
                migration.migrate()
            }
        }

        saveLastVersion()
    }

    override fun saveLastVersion() {
        // These values match MigrationTo71100's targets. Once they are saved, the shown
        // migrations' checks no longer pass on later runs.
        preferences.saveLastVersionCode("71100")
        preferences.saveLastVersionName("7.11.0")
    }
}
