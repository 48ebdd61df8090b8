/*
 * Exposes the white-label hasProfileMenu flow unchanged, fetched once when the view model is
 * constructed, for the top bar to collect.
 */
package com.mivetix.android.framework.common.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import kotlinx.coroutines.flow.Flow

class SQTopBarViewModel(
    whiteLabelUseCases: WhiteLabelUseCases
) : ViewModel() {

    val hasProfileMenu: Flow<Boolean> = whiteLabelUseCases.hasProfileMenu()
}
