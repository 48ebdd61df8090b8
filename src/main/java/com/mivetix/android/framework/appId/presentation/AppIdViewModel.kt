/*
 * Connects the use cases to the UI. It maps entities to presentation items and drops errors, so a
 * failed check ends without emitting. The view model holds no state of its own.
 */
package com.mivetix.android.framework.appId.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.appId.domain.AppIdUseCases
import com.mivetix.android.framework.appId.presentation.model.AppConfigItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class AppIdViewModel(
    private val appIdUseCases: AppIdUseCases
) : ViewModel() {

    /**
     * The launch configuration of this start; nothing when it could not be had.
     */
    fun checkAppConfig(): Flow<AppConfigItem> =
        appIdUseCases.checkAppConfig()
            .map { AppConfigItem.fromEntity(it) }
            .catch { }

    /**
     * Lowers the stored count; the item already emitted keeps its count.
     */
    fun onMessageShown() = appIdUseCases.onMessageShown()
}
