/*
 * Whether smart level 3 is enabled; this is false unless set.
 */
package com.mivetix.android.model

data class SmartLevel3Status (
  var enable: Boolean = false
)
