/*
 * Two parcelable target cases: one carries a username and password, the other carries no data at
 * all.
 */
package com.mivetix.onboarding.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface TargetItem : Parcelable {
    @Parcelize
    data class AccountCreation(
        val username: String,
        val password: String
    ) : TargetItem

    @Parcelize
    data object IdentityCreation : TargetItem
}
