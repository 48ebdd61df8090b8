/*
 * Holds shared shell UI state: bar visibility, the selected bottom bar item, screen orientation
 * and one modal bottom sheet. Screens push changes through updateUiState, updateCurrentRouteItem
 * and the lock methods, and the UI collects the exposed flows. Showing the sheet takes two steps:
 * its content flow is swapped first, then the shared sheet state is animated in a scope the caller
 * supplies.
 */
package com.mivetix.android.framework.common.ui.viewmodel

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.presentation.DisplaySpecificationsInterface
import com.mivetix.android.framework.common.ui.model.AppBarsStateItem
import com.mivetix.android.framework.common.ui.model.BottomBarItem
import com.mivetix.android.framework.common.ui.model.OrientationItem
import com.mivetix.android.framework.common.ui.model.OrientationModeItem
import com.mivetix.android.framework.common.ui.model.RequiredGlobalActionItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UiStateViewModel(
    context: Context,
    displaySpecifications: DisplaySpecificationsInterface
) : ViewModel() {

    /**
     * Stays at NONE until setCurrentGlobalRequiredAction overwrites it.
     */
    private val _currentGlobalRequiredAction = MutableStateFlow(RequiredGlobalActionItem.NONE)
    val currentGlobalRequiredAction = _currentGlobalRequiredAction as StateFlow<RequiredGlobalActionItem>

    private val _appBarsState = MutableStateFlow(AppBarsStateItem())
    val appBarsState = _appBarsState as StateFlow<AppBarsStateItem>

    private val _currentBottomBarItem = MutableStateFlow<BottomBarItem?>(null)
    /**
     * Nulls are dropped, so collectors get nothing until some route maps to a bottom bar entry.
     */
    val currentBottomBarItem = _currentBottomBarItem.filterNotNull()

    /**
     * Replay of one keeps the latest mode for the lazily built orientation flow, which may start
     * collecting after updateUiState has emitted.
     */
    private val orientationMode = MutableSharedFlow<OrientationModeItem>(1)
    private val lockedOrientation = MutableStateFlow<OrientationItem?>(null)

    // A locked orientation wins; otherwise phones in app-default mode stay in portrait
    val orientation: Flow<OrientationItem> by lazy {
        // combine waits for every source to emit once, so nothing is published before the first
        // updateUiState call. Example: in APP_DEFAULT mode, a tablet turned sideways gives
        // Landscape(false), while a phone gives Portrait(true) whatever its physical orientation.
        combine(orientationMode, displaySpecifications.deviceType, displaySpecifications.orientation, lockedOrientation) { orientationMode,
                                                                                                                          deviceType,
                                                                                                                          orientation,
                                                                                                                          lockedOrientation ->
            lockedOrientation
                ?: if (orientationMode == OrientationModeItem.APP_DEFAULT && deviceType == DisplaySpecificationsInterface.DeviceType.PHONE) {
                    OrientationItem.Portrait(true)
                } else {
                    when (orientation) {
                        DisplaySpecificationsInterface.Orientation.LANDSCAPE -> OrientationItem.Landscape(false)
                        DisplaySpecificationsInterface.Orientation.PORTRAIT -> OrientationItem.Portrait(false)
                    }
                }
        }.distinctUntilChanged()
    }

    private val bottomSheetDefaultValue: (@Composable ColumnScope.() -> Unit) = {}
    private var _bottomSheetContent = MutableStateFlow(bottomSheetDefaultValue)
    val bottomSheetContent = _bottomSheetContent as StateFlow<(@Composable ColumnScope.() -> Unit)>
    /**
     * Created once, hidden, with the context's density; the class only calls show and hide on it
     * and never replaces it.
     */
    private val _bottomSheetState = MutableStateFlow(
        ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(context))
    )
    val bottomSheetState = _bottomSheetState as StateFlow<ModalBottomSheetState>

    fun showBottomSheetDialog(coroutineScope: CoroutineScope, content: @Composable ColumnScope.() -> Unit) {
        coroutineScope.launch {
            // Content is set before show so the sheet opens with it; the wrapped BackHandler is
            // active only while the sheet is visible and hides it instead of letting the back
            // press through.
            _bottomSheetContent.value = {
                BackHandler(_bottomSheetState.value.isVisible) {
                    hideBottomSheetDialog(coroutineScope)
                }
                content()
            }
            _bottomSheetState.value.show()
        }
    }

    /**
     * hide suspends for the animation, hence the launch; the content stays until
     * resetBottomSheetContent.
     */
    fun hideBottomSheetDialog(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            _bottomSheetState.value.hide()
        }
    }

    fun setCurrentGlobalRequiredAction(requiredAction: RequiredGlobalActionItem) {
        _currentGlobalRequiredAction.value = requiredAction
    }

    fun updateCurrentRouteItem(newRoute: RouteItem) {
        // A route without a bottom bar entity keeps the previous item instead of clearing it.
        _currentBottomBarItem.update {
            newRoute.toBottomBarEntity()
                ?.let { BottomBarItem.fromEntity(it) }
                ?: it
        }
    }

    fun lockDeviceOrientation(orientation: DisplaySpecificationsInterface.Orientation) {
        // The lock overrides the combined result until unlockDeviceOrientation sets it back to
        // null.
        lockedOrientation.update {
            when (orientation) {
                DisplaySpecificationsInterface.Orientation.LANDSCAPE -> OrientationItem.Landscape(true)
                DisplaySpecificationsInterface.Orientation.PORTRAIT -> OrientationItem.Portrait(true)
            }
        }
    }

    fun unlockDeviceOrientation() {
        lockedOrientation.update {
            null
        }
    }

    fun updateUiState(
        includeTopBar: Boolean = true,
        includeBackButtonInTopBar: Boolean = false,
        includeBottomBar: Boolean = true,
        orientationMode: OrientationModeItem = OrientationModeItem.APP_DEFAULT
    ) {
        // The whole state is replaced, so omitted arguments revert to defaults:
        // updateUiState(includeBottomBar = false) also shows the top bar, drops the back button
        // and resets the mode to APP_DEFAULT.
        _appBarsState.update {
            AppBarsStateItem(
                includeTopBar = includeTopBar,
                includeBackButtonInTopBar = includeBackButtonInTopBar,
                includeBottomBar = includeBottomBar
            )
        }
        this.orientationMode.tryEmit(orientationMode)
    }

    /**
     * Only the content is swapped; the sheet state is left as it is.
     */
    fun resetBottomSheetContent() {
        _bottomSheetContent.value = bottomSheetDefaultValue
    }
}
