/*
 * Parsed by SmartLevel3Challenge.getAction from its decrypted challenge JSON.
 */
package com.mivetix.android.model

data class SmartLevel3Action (
  var l3SessionId: String = "",
  var l3ActionId: String = "",
  var l3ActionText: String? = null
)
