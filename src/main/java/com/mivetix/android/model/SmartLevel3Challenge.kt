/*
 * Holds an encrypted level-3 challenge and decrypts it into a SmartLevel3Action, using a key
 * derived from its nonce and the credentials holder's m2 value.
 */
package com.mivetix.android.model

import com.mivetix.android.extension.aes256decrypt
import com.mivetix.android.extension.hexToByte
import com.mivetix.android.extension.sha256
import com.mivetix.android.framework.network.Services
import com.mivetix.android.helper.CredentialsHolder

data class SmartLevel3Challenge (
  var nonce: String = "",
  var challenge: String = "",
  var smartL3SessionId: String = "",
  var challengeId: String = ""
) {
  companion object {
    const val SMART_SESSION_ID = "model:smart_l3:smart_session_id"
  }

  fun getAction(): SmartLevel3Action? {
    val password = CredentialsHolder.getInstance().m2

    // The nonce and password strings are joined before the hex conversion and hashing, so the
    // order nonce then password matters.
    val encryptKey = (nonce + password).hexToByte().sha256()
    // Any exception from decryption or JSON parsing is swallowed, and the method then returns
    // null.
    try {
      val challengeJson = challenge.hexToByte().aes256decrypt(encryptKey, "E748E03806D721EF28592AE99ACD3E5B")
      return Services.gson.fromJson(challengeJson, SmartLevel3Action::class.java)
    } catch (ignored: Exception) {}

    return null
  }

}
