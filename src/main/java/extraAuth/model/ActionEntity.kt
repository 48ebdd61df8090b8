/*
 * Models each kind of extra-authentication step as an immutable value, so every change returns a
 * new copy instead of altering the current one. The code-entry variants take typed text through
 * updateInput, which also clears any earlier validation flag. onValidationError wipes the text and
 * sets that flag, which blocks canSubmit until the next edit. The mobile variants ignore both
 * calls and return themselves. The waiting variant instead records cancellation and retry through
 * its own copy methods.
 */
package extraAuth.model

/**
 * An action needed to complete an extra-authentication challenge
 */

sealed interface ActionEntity {

    val details: ExtraAuthChallengeDetails
    val input: String
    val isValidationError: Boolean
    val canSubmit: Boolean

    /**
     * Replace the input, send back the updated ActionEntity
     */
    fun updateInput(input: String): ActionEntity

    /**
     * Update the validation state
     */
    fun onValidationError(): ActionEntity

    data class Level3ActionEntity(
        override val details: ExtraAuthChallengeDetails.Level3Action,
        override val input: String = "",
        override val isValidationError: Boolean = false,
    ) : ActionEntity {

        /**
         * Level 3 needs exactly LEVEL_3_LENGTH digits and no pending validation error: "1234" can
         * be submitted, while "123" or "12a4" cannot.
         */
        override val canSubmit: Boolean
            get() = input.isNotBlank() && input.all { it.isDigit() } && input.length == LEVEL_3_LENGTH && !isValidationError

        override fun updateInput(input: String): Level3ActionEntity {
            // Over-long text is dropped and the current state is kept, so the input never exceeds
            // LEVEL_3_LENGTH; typing "12345" leaves "1234" in place.
            if (input.length > LEVEL_3_LENGTH) return this

            return this.copy(input = input, isValidationError = false) // clear previous validation
        }

        override fun onValidationError(): Level3ActionEntity {
            return this.copy(input = "", isValidationError = true) // clear current input
        }
    }

    data class OtpActionEntity(
        override val details: ExtraAuthChallengeDetails.OTPAction,
        override val input: String = "",
        override val isValidationError: Boolean = false,
        val canAskNewOtp: Boolean = true,
    ) : ActionEntity {

        /**
         * Unlike the Level 3 variant there is no length check, so any non-blank, all-digit input
         * can be submitted.
         */
        override val canSubmit: Boolean
            get() = input.isNotBlank() && input.all { it.isDigit() } && !isValidationError

        override fun updateInput(input: String): OtpActionEntity {
            return this.copy(input = input, isValidationError = false) // clear previous validation
        }

        override fun onValidationError(): OtpActionEntity {
            return this.copy(input = "", isValidationError = true) // clear current input
        }
    }

    data class MobileLevel3ConfirmationAction(
        override val details: ExtraAuthChallengeDetails.MobileLevel3Action,
        override val input: String = "",
        override val isValidationError: Boolean = false,
        override val canSubmit: Boolean = true,
    ) : ActionEntity {
        /**
         * The confirmation step takes no input, so both calls hand back this same instance and
         * canSubmit stays true.
         */
        override fun updateInput(input: String): ActionEntity = this
        override fun onValidationError(): ActionEntity = this
    }

    data class MobileLevel3WaitingAction(
        override val details: ExtraAuthChallengeDetails.MobileLevel3Action,
        override val input: String = "",
        override val isValidationError: Boolean = false,
        override val canSubmit: Boolean = false,

        val operationId: String = details.operationId,
        val pollIntervalMs: Long? = details.pollInterval?.times(1_000L),
        val isActivationCanceled: Boolean = false,
        val shouldAskForRetry: Boolean = false,
    ) : ActionEntity {
        override fun updateInput(input: String): ActionEntity = this
        override fun onValidationError(): ActionEntity = this

        /**
         * Both methods return a modified copy and leave this instance unchanged, so the caller
         * must keep the returned value.
         */
        fun onCanceled() = copy(isActivationCanceled = true)
        fun onTimeout() = copy(shouldAskForRetry = true)

    }

}
