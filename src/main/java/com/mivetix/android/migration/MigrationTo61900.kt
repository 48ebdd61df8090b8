package com.mivetix.android.migration

import android.content.SharedPreferences

class MigrationTo61900(
    @Suppress("unused") private val preferences: SharedPreferences
) : Migration {

    private companion object {
        private const val VERSION_CODE = "61900"
    }

    /**
     * Codes compare as text, as in MigrationTo68200.
     */
    override fun needMigration(lastVersionCode: String, lastVersionName: String) =
        VERSION_CODE.compareTo(lastVersionCode, ignoreCase = true) > 0

    /**
     * What this version changed in the stored data is not known from the code at hand, so nothing
     * is changed here.
     */
    override fun migrate() = Unit
}
