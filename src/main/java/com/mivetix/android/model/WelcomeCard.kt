/*
 * Describes a card with a drawable image, optional text and title and an optional click listener,
 * created through Builder, either field by field or with the companion build lambda, and sent
 * across a Parcel.
 */
package com.mivetix.android.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import android.view.View

data class WelcomeCard(
    @param:DrawableRes val image: Int,
    val text: String?,
    val title: String?,
    val action: View.OnClickListener?
) : Parcelable {

    override fun describeContents(): Int = 0

    // The click action is not parcelled and comes back as null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.apply {
            writeInt(image)
            writeString(text)
            writeString(title)
        }
    }

    /**
     * Reads values in the order writeToParcel writes them: image, text, then title; reordering
     * either side would swap fields.
     */
    private constructor(source: Parcel)
            : this(source.readInt(), source.readString(), source.readString(), null)

    private constructor(builder: Builder)
            : this(builder.image, builder.text, builder.title, builder.action)

    class Builder {
        @DrawableRes
        @JvmField
        var image: Int = 0

        @JvmField
        var text: String? = null

        @JvmField
        var title: String? = null

        @JvmField
        var action: View.OnClickListener? = null

        fun build(): WelcomeCard = WelcomeCard(this)
    }

    companion object {

        @JvmStatic
        inline fun build(builder: Builder.() -> Unit) = Builder().apply(builder).build()

        @JvmField
        val CREATOR: Parcelable.Creator<WelcomeCard> = object : Parcelable.Creator<WelcomeCard> {
            override fun createFromParcel(source: Parcel): WelcomeCard = WelcomeCard(source)

            override fun newArray(size: Int): Array<WelcomeCard?> = arrayOfNulls(size)
        }
    }
}
