/*
 * Contract for reacting to login errors and for reading, storing and clearing the M2 value and its
 * hash.
 */
package velleZo

import velleZo.model.LoginErrorHandlerResult

interface LoginErrorsUseCases {
  suspend fun handleLoginError(statusCode: Int, errorBody: String): LoginErrorHandlerResult
  suspend fun logout(removeCredentials: Boolean)
  suspend fun setM2(m2: String)
  suspend fun setM2Hash(m2Hash: String)
  suspend fun getM2Hash(): String
}
