/*
 * Keeps the snackbar flag in SharedPreferences under one key, so it outlives the process. An unset
 * key reads as false.
 */
package com.mivetix.android.framework.mobileLevel3.data.datasource

import android.content.SharedPreferences
import androidx.core.content.edit

class MobileLevel3RealLocalDataSource(
    private val sharedPreferences: SharedPreferences
) : MobileLevel3LocalDataSource {

    override fun setShowSnackbar(isShown: Boolean) {
        // Without commit, the KTX edit applies the write asynchronously.
        sharedPreferences.edit { putBoolean(SHOW_SNACKBAR_KEY, isShown) }
    }

    override fun getShowSnackbar(): Boolean = sharedPreferences.getBoolean(SHOW_SNACKBAR_KEY, false)

    private companion object {
        const val SHOW_SNACKBAR_KEY = "mobile_level3_show_snackbar"
    }
}
