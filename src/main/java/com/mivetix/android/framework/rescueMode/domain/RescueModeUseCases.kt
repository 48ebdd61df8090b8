package com.mivetix.android.framework.rescueMode.domain

import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class RescueModeUseCases(
    private val rescueModeRepository: RescueModeRepositoryInterface
) {
    /**
     * The message to show, in the device language (English when missing), or null when there is
     * none, it was closed, or the section is not concerned: public screens show it in message
     * mode, bank screens in rescue mode too.
     */
    fun getMessage(isBankSection: Boolean): Flow<String?> =
        combine(rescueModeRepository.getRescueMode(), rescueModeRepository.getDismissedMessage()) { rescueMode, dismissed ->
            val isShown = rescueMode.isMessageModeEnabled || (isBankSection && rescueMode.isRescueModeEnabled)
            val message = rescueMode.messages[Locale.getDefault().language] ?: rescueMode.messages[DEFAULT_LANGUAGE]
            message?.takeIf { isShown && it.isNotBlank() && it != dismissed }
        }

    fun dismissMessage(message: String) = rescueModeRepository.setDismissedMessage(message)

    private companion object {
        const val DEFAULT_LANGUAGE = "en"
    }
}
