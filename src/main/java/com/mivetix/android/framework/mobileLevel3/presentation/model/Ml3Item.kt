/*
 * Parcelable presentation model pairing a required challenge with an optional action, mapped from
 * Ml3Entity. It writes the challenge inline first, then an int presence flag, then the action only
 * if it exists. createFromParcel reads in that same order, so the three pieces stay aligned inside
 * one Parcel.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3Entity

data class Ml3Item(
    val challenge: Ml3ChallengeItem,
    val action: Ml3ChallengeActionItem?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Ml3Item> {
        /**
         * The challenge is read directly from this Parcel because writeToParcel writes it inline,
         * not as a separate parcelable.
         */
        override fun createFromParcel(parcel: Parcel) = Ml3Item(
            challenge = Ml3ChallengeItem.createFromParcel(parcel),
            action = when (parcel.readInt()) {
                // Only 0 means absent; any other int leads to reading an action.
                0 -> null
                else -> Ml3ChallengeActionItem.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<Ml3Item>(size)

        fun fromEntity(entity: Ml3Entity) = Ml3Item(
            challenge = Ml3ChallengeItem.fromEntity(entity.challenge),
            action = entity.action?.let { Ml3ChallengeActionItem.fromEntity(it) }
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        challenge.writeToParcel(parcel, flags)
        // A leading int flag marks whether the optional action follows
        when (action) {
            null -> {
                parcel.writeInt(0)
            }
            else -> {
                parcel.writeInt(1)
                action.writeToParcel(parcel, flags)
            }
        }
    }
}
