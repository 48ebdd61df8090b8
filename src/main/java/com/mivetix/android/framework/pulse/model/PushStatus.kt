/*
 * Pairs a push service name, possibly null, with an integer activated value.
 */
package com.mivetix.android.framework.pulse.model

class PushStatus internal constructor(
  val activated: Int,
  val service: String?
)
