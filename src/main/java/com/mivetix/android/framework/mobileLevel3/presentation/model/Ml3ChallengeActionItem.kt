/*
 * Parcelable presentation model for a challenge action that converts to and from
 * Ml3ChallengeActionEntity. Alongside the raw action text it keeps a derived plain-text rendering
 * built once in fromEntity, and it writes all four fields to a Parcel in a fixed order that
 * createFromParcel reads back.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.model

import android.os.Parcel
import android.os.Parcelable
import androidx.core.text.HtmlCompat
import com.mivetix.android.framework.extension.replaceSquareByAngularBrackets
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3ChallengeActionEntity

data class Ml3ChallengeActionItem(
    val sessionId: String,
    val actionId: String,
    val actionText: String?,
    val actionTextAsHtml: String
) : Parcelable {

    /**
     * actionTextAsHtml is dropped here, so an entity round trip recomputes it in fromEntity.
     */
    fun toEntity() = Ml3ChallengeActionEntity(
        sessionId = sessionId,
        actionId = actionId,
        actionText = actionText
    )

    companion object CREATOR : Parcelable.Creator<Ml3ChallengeActionItem> {
        // Reads in the same order writeToParcel writes; a null sessionId, actionId or
        // actionTextAsHtml makes the !! throw.
        override fun createFromParcel(parcel: Parcel) = Ml3ChallengeActionItem(
            sessionId = parcel.readString()!!,
            actionId = parcel.readString()!!,
            actionText = parcel.readString(),
            actionTextAsHtml = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Ml3ChallengeActionItem>(size)

        // The text goes through replaceSquareByAngularBrackets, is parsed as legacy-mode HTML, is
        // trimmed and is turned into a plain String; a null actionText yields "".
        fun fromEntity(entity: Ml3ChallengeActionEntity) = Ml3ChallengeActionItem(
            sessionId = entity.sessionId,
            actionId = entity.actionId,
            actionText = entity.actionText,
            actionTextAsHtml = entity.actionText?.replaceSquareByAngularBrackets()
                ?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                ?.trim()?.toString() ?: ""
        )
    }

    override fun describeContents() = 0

    /**
     * Field order here must match createFromParcel, or the values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(actionId)
        parcel.writeString(actionText)
        parcel.writeString(actionTextAsHtml)
    }
}
