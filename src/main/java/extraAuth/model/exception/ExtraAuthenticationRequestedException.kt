/*
 * Carries the ids of actions for which extra authentication is requested.
 */
package extraAuth.model.exception

class ExtraAuthenticationRequestedException(
    val actionIds: List<String>,
) : Exception()
