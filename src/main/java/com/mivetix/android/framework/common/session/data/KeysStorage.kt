/*
 * Holds one wrapped key as a string, plus an IV string.
 */
package com.mivetix.android.framework.common.session.data

interface KeysStorage {
  val hasKey: Boolean
  var encryptedKey: String?
  var iv: String

  fun removeKey()
}
