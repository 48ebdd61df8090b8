/*
 * Models validation errors as singletons, and each one carries the string resource shown for it.
 * Each object writes one int to the parcel. Its creator reads that int back only to keep the
 * parcel position aligned, then returns the same object. Unparcelling therefore never makes a new
 * instance, and identity checks and when branches still match.
 */
package com.mivetix.android.framework.disclaimer.presentation.model

import android.os.Parcel
import android.os.Parcelable

import com.mivetix.android.framework.R

sealed class DisclaimerValidationErrorItem(val errorRes: Int) : Parcelable {

    object ValueRequired : DisclaimerValidationErrorItem(R.string.sq_field_mandatory) {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueRequired> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<ValueRequired> {
            override fun createFromParcel(parcel: Parcel): ValueRequired {
                // The value is thrown away, and reading it keeps reads in step with the single int
                // that was written.
                parcel.readInt()
                return ValueRequired
            }

            override fun newArray(size: Int): Array<ValueRequired?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same one-int parcel format as ValueRequired, with its own creator returning this
     * object.
     */
    object InvalidValue : DisclaimerValidationErrorItem(R.string.sq_field_invalid) {
        @JvmField
        val CREATOR: Parcelable.Creator<InvalidValue> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<InvalidValue> {
            override fun createFromParcel(parcel: Parcel): InvalidValue {
                parcel.readInt()
                return InvalidValue
            }

            override fun newArray(size: Int): Array<InvalidValue?> = arrayOfNulls(size)
        }
    }
}
