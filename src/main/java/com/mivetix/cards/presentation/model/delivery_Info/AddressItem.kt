/*
 * Parcelable delivery address, so it can travel in screen arguments.
 */
package com.mivetix.cards.presentation.model.delivery_Info

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressItem(
    val city: String,
    val country: String,
    val postCode: String,
    val streets: List<String>,
) : Parcelable
