/*
 * The four role types a ClientRoleEntity can carry.
 */
package com.mivetix.android.framework.login.domain.model

enum class ClientRoleTypeEntity {
    AM,
    CLIENT,
    CLIENT_OLD,
    UNKNOWN
}
