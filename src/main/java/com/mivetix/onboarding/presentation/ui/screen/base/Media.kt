/*
 * Pairs a file URI with whether it came from the camera or the file system, and implements
 * Parcelable by hand so it can be stored in a Bundle.
 */
package com.mivetix.onboarding.presentation.ui.screen.base

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Media(
    val uri: Uri,
    val source: Source
) : Parcelable {

    enum class Source {
        CAMERA,
        FILE_SYSTEM
    }

    fun isFromCamera(): Boolean = source == Source.CAMERA

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // createFromParcel reads in this same order, URI then source name, so both methods must
        // change together.
        dest.writeParcelable(uri, flags)
        dest.writeString(source.name)
    }

    class Creator : Parcelable.Creator<Media> {
        override fun createFromParcel(source: Parcel) = Media(
            source.readParcelable(Media::class.java.classLoader)!!,
            Source.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where Parcelable lookup finds it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = Creator()
    }
}
