/*
 * Turns the two mobile level 3 entities into their UI variants. The waiting variant copies state
 * and attaches callbacks, while the confirmation variant only carries callbacks.
 */
package extraAuth.model.mapper

import extraAuth.model.ActionEntity
import extraAuth.model.ui.MobileLevel3ActionUi

/**
 * Arguments are positional, so onDismiss must stay before onRetry.
 */
internal fun ActionEntity.MobileLevel3WaitingAction.toUi(
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) =
    MobileLevel3ActionUi.MobileLevel3WaitingActionUi(
        details.operationId,
        isActivationCanceled,
        shouldAskForRetry,
        onDismiss,
        onRetry
    )

/**
 * No entity fields are read; only the two callbacks pass through.
 */
internal fun ActionEntity.MobileLevel3ConfirmationAction.toUi(
    onSubmit: (isLongTap: Boolean) -> Unit,
    onDismiss: () -> Unit,
) =
    MobileLevel3ActionUi.MobileLevel3ConfirmationActionUi(
        onSubmit,
        onDismiss
    )
