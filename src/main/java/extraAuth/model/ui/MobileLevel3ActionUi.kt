/*
 * Describes the two UI states of an ML3 extra-authentication action as a sealed hierarchy, each
 * state carrying its own data and user callbacks.
 */
package extraAuth.model.ui

import extraAuth.model.ExtraAuthenticationActionDetailsType

sealed class MobileLevel3ActionUi {
    /**
     * Both states share this same ML3 value; callers cannot set it.
     */
    val type = ExtraAuthenticationActionDetailsType.ML3

    data class MobileLevel3ConfirmationActionUi(
        val onSubmit: (Boolean) -> Unit,
        val onDismiss: () -> Unit
    ) : MobileLevel3ActionUi()

    data class MobileLevel3WaitingActionUi(
        val operationId: String,
        val isActivationCanceled: Boolean,
        val shouldAskForRetry: Boolean,
        val onDismiss: () -> Unit,
        val onRetry: () -> Unit
    ) : MobileLevel3ActionUi()
}
