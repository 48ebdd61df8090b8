/*
 * Holds a label and value pair for picker options. It is built from a domain entity with the label
 * parsed as HTML, and is turned back into an entity with the label flattened to plain text.
 * Parcelling is written by hand: the label goes first as a CharSequence so styled spans survive,
 * then the value string, and createFromParcel reads them back in that order.
 */
package com.mivetix.android.framework.disclaimer.presentation.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.core.text.HtmlCompat

import com.mivetix.android.framework.disclaimer.domain.model.DisclaimerOptionEntity
import com.mivetix.android.framework.util.ExtendedHtmlTagHandler

data class DisclaimerOptionItem internal constructor(
    val label: CharSequence,
    val value: String
) : Parcelable {

    companion object {
        fun fromEntity(entity: DisclaimerOptionEntity) = DisclaimerOptionItem(
            label = HtmlCompat.fromHtml(entity.label, 0, null, ExtendedHtmlTagHandler()),
            value = entity.value
        )

        @JvmField
        val CREATOR: Parcelable.Creator<DisclaimerOptionItem> = Creator()
    }

    class Creator : Parcelable.Creator<DisclaimerOptionItem> {
        override fun createFromParcel(parcel: Parcel) = DisclaimerOptionItem(
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<DisclaimerOptionItem?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * toString drops the HTML styling, so converting an entity to an item and back does not
     * restore the original markup.
     */
    fun toEntity() = DisclaimerOptionEntity(label.toString(), value)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        TextUtils.writeToParcel(label, out, flags)
        out.writeString(value)
    }
}
