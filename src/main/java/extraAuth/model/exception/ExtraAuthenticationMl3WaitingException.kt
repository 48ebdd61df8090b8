/*
 * One shared instance marks the waiting state, visible only inside this module.
 */
package extraAuth.model.exception

internal object ExtraAuthenticationMl3WaitingException : Exception()
