/*
 * Turns a Level3ActionEntity into a Level3ActionUi by copying card details, input and flags, and
 * attaching the caller's callbacks.
 */
package extraAuth.model.mapper

import extraAuth.model.ActionEntity
import extraAuth.model.LEVEL_3_LENGTH
import extraAuth.model.ui.Level3ActionUi

/**
 * The code length comes from the fixed LEVEL_3_LENGTH, never from the entity.
 */
internal fun ActionEntity.Level3ActionEntity.toUi(
    onInput: (String) -> Unit,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
) =
    Level3ActionUi(
        details.cardNumber,
        details.challenge,
        details.type,
        LEVEL_3_LENGTH,
        input,
        isValidationError,
        canSubmit,
        onInput,
        onSubmit,
        onDismiss
    )
