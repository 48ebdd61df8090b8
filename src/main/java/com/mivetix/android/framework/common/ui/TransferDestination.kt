/*
 * Shows the mobile level 3 transfer dialog for a back stack entry whose MOBILE_LEVEL_3_DEVICES
 * argument holds a JSON device list parsed with Gson. If the argument is missing, empty or
 * unparseable, the destination pops itself instead of rendering. The dialog can navigate to the
 * start transfer route or pop past the mobile level 3 root.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.extension.logException
import com.mivetix.android.framework.mobileLevel3.presentation.model.MobileLevel3DeviceItem
import com.mivetix.android.framework.mobileLevel3.presentation.states.transfer.MobileLevel3TransferDialog
import com.mivetix.android.framework.network.Services

internal class TransferDestination(
    private val uiStateViewModel: UiStateViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {

        uiStateViewModel.updateUiState()

        // All failure paths end in null: an absent argument, an empty string, a logged parse
        // exception, or a parsed value that is not a List, which the as? cast rejects.
        val deviceList = backStackEntry.arguments?.getString("MOBILE_LEVEL_3_DEVICES")
            ?.let {
                if (it.isNotEmpty()) {
                    try {
                        // Each Gson exception is logged and caught, so a malformed argument yields
                        // a null list instead of a crash.
                        Services.gson.fromJson(
                            it,
                            MobileLevel3DeviceListTypeToken().type
                        ) as? List<MobileLevel3DeviceItem>
                    } catch (illegalStateException: IllegalStateException) {
                        illegalStateException.logException()
                        null
                    } catch (jsonSyntaxException: JsonSyntaxException) {
                        jsonSyntaxException.logException()
                        null
                    } catch (ioException: JsonIOException) {
                        ioException.logException()
                        null
                    }
                } else {
                    null
                }
            }

        if (null == deviceList) {
            // Running the pop inside a LaunchedEffect keyed on the entry defers it until after
            // composition and runs it once for that entry.
            LaunchedEffect(backStackEntry) {
                navController.popBackStack()
            }
        } else {
            MobileLevel3TransferDialog(
                mobileLevel3Devices = deviceList,
                onStartTransfer = StartTransferNavigateAction(navController = navController),
                onBackClick = TransferPopToRootInclusiveAction(navController = navController)
            )
        }
    }
}
