/*
 * Holds a client secret and two m2 values, each removable alone or all together.
 */
package com.mivetix.android.framework.common.session.data

interface SecretsStorage {

  val hasClient: Boolean

  var client: String
  var m2: String
  var m2Hash: String

  fun removeClient()
  fun removeM2()
  fun removeM2Hash()
  fun removeCredentials()
}
