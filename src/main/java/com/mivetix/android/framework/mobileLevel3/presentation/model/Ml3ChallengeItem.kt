/*
 * Parcelable presentation model for a challenge made of nonce, challenge and smartL3SessionId. It
 * copies those three fields one to one from and to Ml3ChallengeEntity, and it writes them to a
 * Parcel in the same fixed order that createFromParcel reads them back.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3ChallengeEntity

data class Ml3ChallengeItem(
    val nonce: String,
    val challenge: String,
    val smartL3SessionId: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Ml3ChallengeItem> {
        /**
         * All three strings are required, so a null read from the Parcel makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel) = Ml3ChallengeItem(
            nonce = parcel.readString()!!,
            challenge = parcel.readString()!!,
            smartL3SessionId = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Ml3ChallengeItem>(size)

        fun fromEntity(entity: Ml3ChallengeEntity) = Ml3ChallengeItem(
            nonce = entity.nonce,
            challenge = entity.challenge,
            smartL3SessionId = entity.smartL3SessionId
        )
    }

    fun toEntity() = Ml3ChallengeEntity(
        nonce = nonce,
        challenge = challenge,
        smartL3SessionId = smartL3SessionId
    )

    override fun describeContents() = 0

    /**
     * This order is what createFromParcel relies on, including when Ml3Item nests this object in
     * its own parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nonce)
        parcel.writeString(challenge)
        parcel.writeString(smartL3SessionId)
    }
}
