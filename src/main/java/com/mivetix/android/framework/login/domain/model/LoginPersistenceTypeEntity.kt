/*
 * How stored logins are protected; toPersistenceType picks WITH_BIOMETRICS only for an enrolled
 * device.
 */
package com.mivetix.android.framework.login.domain.model

enum class LoginPersistenceTypeEntity {
    WITH_BIOMETRICS,
    NONE
}
