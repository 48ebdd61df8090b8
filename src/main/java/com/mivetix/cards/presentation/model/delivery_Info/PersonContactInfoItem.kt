/*
 * Parcelable pairing of a delivery address with the contact's mobile number.
 */
package com.mivetix.cards.presentation.model.delivery_Info

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonContactInfoItem(
    val address: AddressItem,
    val mobileNumber: String,
) : Parcelable
