/*
 * Exposes notification state for a settings screen as flows that re-query their use cases each
 * time their RefreshableFlow trigger fires, and builds the system intent for this app's
 * notification settings. Changing an alert service's permission through setAlertsAllowed fires the
 * sections trigger once that write's flow completes, so the section list is read again after each
 * toggle.
 */
package com.mivetix.android.framework.notifications.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.alerts.domain.AlertsUseCases
import com.mivetix.android.framework.market.alerts.ui.model.AlertServiceItem
import com.mivetix.android.framework.notifications.domain.ManageNotificationsUseCases
import com.mivetix.android.framework.notifications.ui.model.NotificationsSectionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transformLatest

class ManageNotificationsViewModel(
  manageNotificationsUseCases: ManageNotificationsUseCases,
  private val alertsUseCases: AlertsUseCases,
) : ViewModel() {

  private val areAppNotificationsEnabledRefresh = RefreshableFlow()

  /**
   * transformLatest cancels a still-running collection of the previous use-case flow when a new
   * refresh arrives, so only the latest query emits.
   */
  val areAppNotificationsEnabled: Flow<Boolean> =
    areAppNotificationsEnabledRefresh.transformLatest { emitAll(manageNotificationsUseCases.areAppNotificationsEnabled()) }

  internal val notificationsSectionsRefresh = RefreshableFlow()

  /**
   * Each refresh re-reads the sections, maps every entity of a successful list result to a
   * NotificationsSectionItem, then wraps the outcome as a UiState.
   */
  val notificationsSections: Flow<UiState<List<NotificationsSectionItem>>> =
    notificationsSectionsRefresh
      .transformLatest { emitAll(manageNotificationsUseCases.getNotificationsSections().mapListResult { NotificationsSectionItem.fromEntity(it) }) }
      .asUiStateResult()

  fun getNotificationSettingsIntent(context: Context): Intent {
    val intent = Intent()

    // From API 26 the platform extra key is used; older versions get the package and uid under
    // legacy extra names with the same action.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent.action = ACTION_APP_NOTIFICATION_SETTINGS
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    } else {
      intent.action = ACTION_APP_NOTIFICATION_SETTINGS
      intent.putExtra(EXTRA_APP_PACKAGE, context.packageName)
      intent.putExtra(EXTRA_APP_UID, context.applicationInfo.uid)
    }

    return intent
  }

  fun setAlertsAllowed(alertService: AlertServiceItem, areAllowed: Boolean): LiveData<Resource<Unit>> =
    createLiveData {
      alertsUseCases.setAlertsAllowed(alertService.toEntity(), areAllowed)
        .onCompletion {
          notificationsSectionsRefresh.refresh()
        }
    }

  /**
   * Starts a new check through the use case; collectors of areAppNotificationsEnabled receive its
   * result.
   */
  fun refreshareAppNotificationsEnabled() {
    areAppNotificationsEnabledRefresh.refresh()
  }

  private companion object {
    private const val ACTION_APP_NOTIFICATION_SETTINGS = "android.settings.APP_NOTIFICATION_SETTINGS"
    private const val EXTRA_APP_PACKAGE = "app_package"
    private const val EXTRA_APP_UID = "app_uid"
  }
}
