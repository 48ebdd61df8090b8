/*
 * Answers an M2 challenge from a failed login by reading a nonce from the error body, hashing the
 * stored M2 with it and saving that hash through the repository. Any other status is returned as
 * unhandled and leaves storage untouched. The remaining methods pass straight through to the
 * repository.
 */
package velleZo

import kotlinx.serialization.json.Json

import velleZo.model.HTTP_CODE_M2_CHALLENGE
import velleZo.model.LoginErrorHandlerResult
import velleZo.model.M2HashNonce

import utils.sha1

internal class LoginErrorsUseCasesImpl(
  private val loginRepository: LoginRepository,
) : LoginErrorsUseCases {

  override suspend fun handleLoginError(statusCode: Int, errorBody: String): LoginErrorHandlerResult {
    if (statusCode != HTTP_CODE_M2_CHALLENGE) return LoginErrorHandlerResult(false, false)

    val restartedSuccessfully = regenerateM2(errorBody)
    // A challenge counts as handled even when the nonce cannot be read, so only shouldRetry tells
    // the caller whether to try again.
    return LoginErrorHandlerResult(restartedSuccessfully, true)
  }

  override suspend fun logout(removeCredentials: Boolean) {
    loginRepository.clearM2()
    loginRepository.clearM2Hash()
  }

  override suspend fun setM2(m2: String) = loginRepository.setM2(m2)

  override suspend fun setM2Hash(m2Hash: String) = loginRepository.setM2Hash(m2Hash)

  override suspend fun getM2Hash(): String = loginRepository.getM2Hash()

  private suspend fun regenerateM2(errorBody: String): Boolean {
    // A body without a readable nonce cannot be answered, so no retry
    val m2HashNonce = try {
      Json.decodeFromString<M2HashNonce>(errorBody)
    } catch (e: IllegalArgumentException) {
      null
    } ?: return false
    val nonce = m2HashNonce.m2HashNonce
    val m2 = loginRepository.getM2().orEmpty()
    // With M2 "ab" and nonce "12" the hashed input is "ab12"; when no M2 is stored, only the nonce
    // is hashed.
    val hashM2 = "$m2$nonce".sha1().uppercase()

    loginRepository.setM2Hash(hashM2)
    return true
  }
}
