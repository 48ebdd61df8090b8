/*
 * Keeps a client secret and two m2 values in SharedPreferences as SQCipher output. client goes
 * through the session manager's secure cipher, while m2 and m2Hash go through its standard cipher.
 * Reads return an empty string when a value is absent, blank or cannot be decrypted, and writing
 * an empty value deletes the entry. A cipher failure on any one value wipes all three.
 */
package com.mivetix.android.framework.common.session.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getStringOrEmpty
import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.network.header.SessionManager
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

class SecuredPreferencesSecretsStorage(
  private val preferences: SharedPreferences,
  private val sessionManager: SessionManager
) : SecretsStorage {

  override var client: String
    get() = getSecureDecryptedString("secret_client")
    set(value) = putSecureEncryptedString("secret_client", value)
  override var m2: String
    get() = getStandardDecryptedString("secret_m2")
    set(value) = putStandardEncryptedString("secret_m2", value)
  override var m2Hash: String
    get() = getStandardDecryptedString("secret_m2_hash")
    set(value) = putStandardEncryptedString("secret_m2_hash", value)
  /**
   * Checks only that ciphertext is stored, so it can be true while client reads as empty, for
   * example when authentication is needed.
   */
  override val hasClient: Boolean
    get() = preferences.getStringOrEmpty("secret_client").isNotEmpty()

  override fun removeClient() {
    preferences.edit { remove("secret_client") }
  }

  override fun removeM2() {
    preferences.edit { remove("secret_m2") }
  }

  override fun removeM2Hash() {
    preferences.edit { remove("secret_m2_hash") }
  }

  override fun removeCredentials() {
    removeClient()
    removeM2()
    removeM2Hash()
  }

  /**
   * A closed session is opened without biometrics before the secure cipher is requested; needing
   * authentication or having no cipher yields an empty string.
   */
  private fun getSecureDecryptedString(name: String): String {
    if (sessionManager.needAuthentication) return ""
    if (sessionManager.status == SessionManager.Status.CLOSED) {
      sessionManager.startSessionWithoutBiometrics()
    }
    return sessionManager.getSecureCipher()?.let { cipher -> getDecryptedString(cipher, name) } ?: ""
  }

  private fun getStandardDecryptedString(name: String): String {
    return getDecryptedString(sessionManager.standardCipher, name)
  }

  /**
   * IllegalBlockSizeException or BadPaddingException from decrypt clears all credentials and
   * yields an empty string.
   */
  private fun getDecryptedString(cipher: SQCipher, name: String): String {
    return try {
      preferences.getStringOrEmpty(name).takeIf { it.isNotBlank() }?.let { secret ->
        cipher.decrypt(secret)
      }
    } catch (e: IllegalBlockSizeException) {
      removeCredentials()
      null
    } catch (e: BadPaddingException) {
      removeCredentials()
      null
    } ?: ""
  }

  /**
   * Unlike the read path this never opens a closed session; if authentication is needed or no
   * secure cipher exists, the value is dropped and the old entry stays.
   */
  private fun putSecureEncryptedString(name: String, value: String) {
    if (value.isEmpty()) {
      preferences.edit(commit = false) { remove(name) }
      return
    }
    if (sessionManager.needAuthentication) return
    sessionManager.getSecureCipher()?.let { secureCipher ->
      putEncryptedString(secureCipher, name, value)
    }
  }

  private fun putStandardEncryptedString(name: String, value: String) {
    if (value.isEmpty()) {
      preferences.edit(commit = false) { remove(name) }
      return
    }
    putEncryptedString(sessionManager.standardCipher, name, value)
  }

  /**
   * Non-empty but blank values such as spaces are removed rather than encrypted; commit = false
   * writes via apply in the background.
   */
  private fun putEncryptedString(cipher: SQCipher, name: String, value: String) {
    if (value.isBlank()) {
      preferences.edit(commit = false) { remove(name) }
    } else {
      try {
        preferences.edit(commit = false) { putString(name, cipher.encrypt(value)) }
      } catch (e: IllegalBlockSizeException) {
        removeCredentials()
      } catch (e: BadPaddingException) {
        removeCredentials()
      }
    }
  }
}
