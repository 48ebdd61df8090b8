/*
 * Maps an OtpActionEntity to OtpActionUi, copying challenge, timeout, type, input and the submit
 * and resend flags alongside the caller's four callbacks.
 */
package extraAuth.model.mapper

import extraAuth.model.ActionEntity
import extraAuth.model.ui.OtpActionUi

/**
 * Unlike the other mappers, this one is public and declares its return type.
 */
fun ActionEntity.OtpActionEntity.toUi(
    onInput: (String) -> Unit,
    onAskOtp: () -> Unit,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
): OtpActionUi =
    OtpActionUi(
        details.challenge,
        details.timeout,
        details.type,
        input,
        isValidationError,
        canSubmit,
        canAskNewOtp,
        onInput,
        onAskOtp,
        onSubmit,
        onDismiss
    )
