/*
 * Domain account tabs; AccountTabItem looks them up by name, so a rename breaks that lookup.
 */
package com.mivetix.android.framework.accountV2.root.domain.model

enum class AccountTabEntity {
    OVERVIEW,
    PAYMENTS,
    CARDS,
}
