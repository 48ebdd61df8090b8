/*
 * Models the challenge data for an extra authentication step as a sealed set of variants, each
 * carrying a session id and a type, so a `when` over it can cover every variant without an else
 * branch.
 */
package extraAuth.model

sealed interface ExtraAuthChallengeDetails {
    val sessionId: String
    val type: ExtraAuthenticationActionDetailsType

    data class OTPAction(
        val challenge: String,
        val timeout: Int,
        override val sessionId: String,
        override val type: ExtraAuthenticationActionDetailsType,
    ) : ExtraAuthChallengeDetails

    /**
     * Unlike the other variants, this one has no challenge string, and its nullable pollInterval
     * must be handled when absent.
     */
    data class MobileLevel3Action(
        val operationId: String,
        override val sessionId: String,
        val canValidate: Boolean,
        val pollInterval: Int?,
        override val type: ExtraAuthenticationActionDetailsType,
    ) : ExtraAuthChallengeDetails

    data class Level3Action(
        val challenge: String,
        val cardNumber: String,
        override val sessionId: String,
        override val type: ExtraAuthenticationActionDetailsType,
    ) : ExtraAuthChallengeDetails
}
