/*
 * Parcelable contact and address holder for the UI layer, with a conversion from the domain
 * GoogleCardToken.Address.
 */
package com.mivetix.cards.presentation.model.google_pay

import android.os.Parcelable
import com.mivetix.cards.domain.model.provisioning_profile.GoogleCardToken
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfoItem(
    val name: String,
    val phone: String,
    val street1: String,
    val street2: String,
    val postCode: String,
    val city: String,
    val state: String,
    val country: String,
) : Parcelable {

    /**
     * As a member extension this is callable only with a UserInfoItem in scope; unqualified names
     * resolve against the Address receiver first, then fall back to this item's properties.
     */
    fun GoogleCardToken.Address.toUI() =
        UserInfoItem(
            name = name,
            phone = phone,
            street1 = street1,
            street2 = street2,
            postCode = postCode,
            city = city,
            state = state,
            country = country,
        )
}
