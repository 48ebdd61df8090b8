/*
 * Holds the services reported as unavailable at login.
 */
package com.mivetix.android.model

import com.mivetix.android.framework.model.UnavailableServices

data class LoginInfo(
  val unavailableServices: List<UnavailableServices>
)
