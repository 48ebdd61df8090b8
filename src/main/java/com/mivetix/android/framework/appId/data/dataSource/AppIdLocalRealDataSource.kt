/*
 * Keeps one app configuration as JSON in SharedPreferences and exposes it as a Flow that emits the
 * stored value first, then again whenever that key changes. A write also copies a usable mid to a
 * separate preference key.
 */
package com.mivetix.android.framework.appId.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.JsonSyntaxException
import com.mivetix.android.framework.appId.data.model.AppConfigDto
import com.mivetix.android.framework.common.preferences.PreferencesKeys
import com.mivetix.android.framework.network.Services
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class AppIdLocalRealDataSource(
    private val preferences: SharedPreferences
) : AppIdLocalDataSource {
    override fun getAppConfig(): Flow<AppConfigDto?> = callbackFlow {
        // A missing, blank or malformed entry yields null, so collectors see null rather than an
        // error.
        fun getConfigFromStorage(): AppConfigDto? =
            preferences.getString(LAUNCH, null)
                ?.takeUnless { it.isBlank() }
                ?.let {
                    try {
                        Services.gson.fromJson(it, AppConfigDto::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                }

        // Sends the current value before registering, so a collector gets a value without waiting
        // for a write.
        trySend(getConfigFromStorage())

        // The listener fires for every key, so only LAUNCH changes are re-read.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == LAUNCH) trySend(getConfigFromStorage())
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)

        // Unregistering when collection stops keeps preferences from holding a listener tied to
        // the closed flow.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /**
     * The device id of the configuration is also kept under MID, where the device data source and
     * the request interceptor read it.
     */
    override fun setAppConfig(appConfig: AppConfigDto) =
        preferences.edit {
            putString(LAUNCH, Services.gson.toJson(appConfig))
            // A null or empty mid, or one equal to NO_MID, leaves any earlier MID value in place.
            appConfig.mid?.takeUnless { it.isEmpty() || it == AppConfigDto.NO_MID }?.let { putString(PreferencesKeys.MID, it) }
        }

    /**
     * Only LAUNCH is removed; a MID value written earlier stays.
     */
    override fun clearAppConfig() =
        preferences.edit { remove(LAUNCH) }

    private companion object {
        const val LAUNCH = "LAUNCH"
    }
}
