/*
 * Adapts RescueModeUseCases to a screen section, where only BANK counts as a bank section. An
 * error in the message flow becomes a single null, after which that flow completes. The banner
 * then stays hidden until a new flow is built.
 */
package com.mivetix.android.framework.rescueMode.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.rescueMode.domain.RescueModeUseCases
import com.mivetix.android.framework.rescueMode.presentation.model.RescueModeSectionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class RescueModeViewModel(
    private val rescueModeUseCases: RescueModeUseCases
) : ViewModel() {

    /**
     * The message for [section]; nothing when the rescue file cannot be read.
     */
    fun getMessage(section: RescueModeSectionItem): Flow<String?> =
        rescueModeUseCases.getMessage(isBankSection = section == RescueModeSectionItem.BANK)
            .catch { emit(null) }

    fun dismissMessage(message: String) = rescueModeUseCases.dismissMessage(message)
}
