/*
 * Removes the stored show_whats_new preference when the previously recorded version code sorts
 * before 68200.
 */
package com.mivetix.android.migration

import android.content.SharedPreferences

class MigrationTo68200(
    private val preferences: SharedPreferences
) : Migration {

    private companion object {
        private const val VERSION_CODE = "68200"
    }

    /**
     * Codes are compared as strings, character by character: a last code of "67000" sorts below
     * "68200", so the migration runs.
     */
    override fun needMigration(lastVersionCode: String, lastVersionName: String) =
        VERSION_CODE.compareTo(lastVersionCode, ignoreCase = true) > 0

    override fun migrate() {
        resetWhatsNewFlag()
    }

    private fun resetWhatsNewFlag() {
        val editor = preferences.edit()
        editor.remove("show_whats_new")
        editor.apply()
    }
}
