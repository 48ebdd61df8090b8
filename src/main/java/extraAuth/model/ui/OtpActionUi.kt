/*
 * Holds one state of an OTP entry screen: values and flags to show, plus callbacks the screen
 * calls on user actions.
 */
package extraAuth.model.ui

import extraAuth.model.ExtraAuthenticationActionDetailsType

data class OtpActionUi(
    val otpReceiver: String,
    val timeout: Int,
    val type: ExtraAuthenticationActionDetailsType,
    val input: String,
    val isValidationError: Boolean,
    val canSubmit: Boolean,
    val canAskNewOtp: Boolean,
    val onInput: (String) -> Unit,
    val onAskOtp: () -> Unit,
    val onSubmit: () -> Unit,
    val onDismiss: () -> Unit
)
