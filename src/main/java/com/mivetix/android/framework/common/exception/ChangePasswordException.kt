/*
 * Carries credentials for a password change; isValid is true only when both are non-blank.
 */
package com.mivetix.android.framework.common.exception

data class ChangePasswordException(val username: String = "", val password: String = "") :
    Exception() {
  val isValid: Boolean = username.isNotBlank() && password.isNotBlank()
}
