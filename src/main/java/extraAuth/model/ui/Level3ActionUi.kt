/*
 * Holds the screen state and callbacks for a level 3 code entry.
 */
package extraAuth.model.ui

import extraAuth.model.ExtraAuthenticationActionDetailsType

/**
 * Because lambdas are properties, data-class equality also depends on the callback instances
 * passed in.
 */
data class Level3ActionUi(
    val cardInfo: String,
    val requestedCode: String,
    val type: ExtraAuthenticationActionDetailsType,
    val l3Length: Int,
    val input: String,
    val isValidationError: Boolean,
    val canSubmit: Boolean,
    val onInput: (String) -> Unit,
    val onSubmit: () -> Unit,
    val onDismiss: () -> Unit,
)
