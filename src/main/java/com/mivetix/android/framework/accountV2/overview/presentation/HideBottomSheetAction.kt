/*
 * Dismisses the bottom sheet through the UI state view model, passing along the coroutine scope
 * captured at construction.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import kotlinx.coroutines.CoroutineScope

internal class HideBottomSheetAction(
    private val uiStateViewModel: UiStateViewModel,
    private val coroutineScope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        uiStateViewModel.hideBottomSheetDialog(coroutineScope)
    }

}
