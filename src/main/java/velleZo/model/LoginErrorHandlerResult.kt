/*
 * Outcome of handleLoginError: whether to retry, and whether the status was recognized.
 */
package velleZo.model

data class LoginErrorHandlerResult(
  val shouldRetry: Boolean,
  val isErrorHandled: Boolean,
)
