/*
 * Lists the two kinds of logout: locking the account or a forced logout.
 */
package com.mivetix.android.framework.login.domain.model

enum class LogoutTypeEntity {
    LOCK_ACCOUNT,
    FORCED_LOGOUT
}
