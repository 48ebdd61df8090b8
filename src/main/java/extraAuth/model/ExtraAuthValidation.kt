/*
 * Holds one answer for an action within a session, plus its type.
 */
package extraAuth.model

data class ExtraAuthValidation(
    val actionId: String,
    val answer: String,
    val sessionId: String,
    val type: ExtraAuthenticationActionDetailsType,
)
