/*
 * Holds a person's name, postal address and mobile number as a Parcelable UI model, which
 * AccountsEntity.toUi() fills.
 */
package com.mivetix.cards.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountItem(
    val personId: Int,
    val firstName: String,
    val lastName: String,
    val streets: List<String>? = emptyList(),
    val postCode: String?,
    val city: String?,
    val country: String?,
    val countryCode: String?,
    val hasLegalAddressInSwitzerland: Boolean?,
    val mobileNumber: String?
) : Parcelable
