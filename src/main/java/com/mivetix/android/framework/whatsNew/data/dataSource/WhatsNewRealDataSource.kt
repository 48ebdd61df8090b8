/*
 * Derives the seen state from a stored preference flag combined with the app version; dismissing
 * clears that flag.
 */
package com.mivetix.android.framework.whatsNew.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.getBooleanAsFlow
import com.mivetix.android.framework.device.data.dataSource.DeviceDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class WhatsNewRealDataSource(
    private val preferences: SharedPreferences,
    private val deviceDataSource: DeviceDataSource,
) : WhatsNewDataSource, RemoteDataSource {
    /**
     * Emits only after both flows have produced a value, then again whenever either one changes.
     */
    override fun hasSeenWhatsNew(): Flow<Boolean> =
        // Only show whats new in version 7
        preferences.getBooleanAsFlow(PREF_SHOW_WHATS_NEW, true)
            .combine(deviceDataSource.getAppVersion()) { showWhatsNew, appVersion ->
                val isVersion7 = appVersion == "7" || appVersion.startsWith("7.0.")
                // Counts as seen unless both conditions hold: version "7.0.3" with the flag still
                // true gives false, while "7.1" or a cleared flag gives true.
                !isVersion7 || !showWhatsNew
            }

    override fun dismissWhatsNew() =
        preferences.edit { putBoolean(PREF_SHOW_WHATS_NEW, false) }

    companion object {
        private const val PREF_SHOW_WHATS_NEW = "show_whats_new"
    }
}
