/*
 * Models each UI state of the extra authentication flow as a sealed set: challenge states wrap a
 * UI model, while Init and CriticalError carry callbacks to invoke.
 */
package extraAuth.model

import extraAuth.model.ui.Level3ActionUi
import extraAuth.model.ui.MobileLevel3ActionUi
import extraAuth.model.ui.OtpActionUi

sealed interface ExtraAuthState {
    data object Loading : ExtraAuthState
    data object Finish : ExtraAuthState

    /**
     * Lambdas compare by reference, so two states holding different callbacks are never equal
     * under data class equality.
     */
    data class CriticalError(val onConfirm: () -> Unit) : ExtraAuthState

    data class Init(val onInit: () -> Unit) : ExtraAuthState

    data class Level3Challenge(val ui: Level3ActionUi) : ExtraAuthState
    data class OtpChallenge(val ui: OtpActionUi) : ExtraAuthState
    data class MobileLevel3WaitingChallenge(val ui: MobileLevel3ActionUi.MobileLevel3WaitingActionUi) : ExtraAuthState
    data class MobileLevel3ConfirmChallenge(val ui: MobileLevel3ActionUi.MobileLevel3ConfirmationActionUi) : ExtraAuthState

}
