/*
 * Holds the resource ids for one pair of capture examples, a positive and a negative, each with a
 * description, a sub-description and an image. The companion's factory functions build the fixed
 * lists of these pairs for selfie, ID card, passport and passport signature captures, and each
 * call builds a new list. Parcelable is implemented by hand: writeToParcel writes the six ints in
 * constructor order, and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package com.mivetix.onboarding.misnap.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.mivetix.onboarding.misnap.R

data class MisnapCaptureHelpItem(
    val positiveDescriptionResId: Int,
    val positiveSubDescriptionResId: Int,
    val positiveImageId: Int,
    val negativeDescriptionResId: Int,
    val negativeSubDescriptionResId: Int,
    val negativeImageId: Int
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MisnapCaptureHelpItem> {
            // Kotlin evaluates arguments left to right, so the six readInt calls fill the
            // parameters in declaration order. Adding, removing or reordering a field here without
            // the same change in writeToParcel shifts every later value into the wrong property.
            override fun createFromParcel(parcel: Parcel): MisnapCaptureHelpItem {
                return MisnapCaptureHelpItem(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MisnapCaptureHelpItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each call returns a new single-element list; only getIDCardDescription returns more than
         * one item.
         */
        fun getFacialDescription() = listOf(
            MisnapCaptureHelpItem(
                positiveDescriptionResId = R.string.misnap_help_selfie_positive_description,
                positiveSubDescriptionResId = R.string.misnap_help_selfie_positive_sub_description,
                positiveImageId = R.drawable.misnap_selfie_positive,
                negativeDescriptionResId = R.string.misnap_help_selfie_negative_description,
                negativeSubDescriptionResId = R.string.misnap_help_selfie_negative_sub_description,
                negativeImageId = R.drawable.misnap_selfie_negative
            )
        )

        /**
         * Two pairs, numbered 1 and 2 in the resource names, so a caller showing this list gets
         * two help entries for ID cards, against one for each other document type.
         */
        fun getIDCardDescription() = listOf(
            MisnapCaptureHelpItem(
                positiveDescriptionResId = R.string.misnap_help_id_positive_description1,
                positiveSubDescriptionResId = R.string.misnap_help_id_positive_sub_description1,
                positiveImageId = R.drawable.misnap_idcard_positive1,
                negativeDescriptionResId = R.string.misnap_help_id_negative_description1,
                negativeSubDescriptionResId = R.string.misnap_help_id_negative_sub_description1,
                negativeImageId = R.drawable.misnap_idcard_negative1
            ),
            MisnapCaptureHelpItem(
                positiveDescriptionResId = R.string.misnap_help_id_positive_description2,
                positiveSubDescriptionResId = R.string.misnap_help_id_positive_sub_description2,
                positiveImageId = R.drawable.misnap_idcard_positive2,
                negativeDescriptionResId = R.string.misnap_help_id_negative_description2,
                negativeSubDescriptionResId = R.string.misnap_help_id_negative_sub_description2,
                negativeImageId = R.drawable.misnap_idcard_negative2
            )
        )

        fun getPassportDescription() = listOf(
            MisnapCaptureHelpItem(
                positiveDescriptionResId = R.string.misnap_help_passport_positive_description,
                positiveSubDescriptionResId = R.string.misnap_help_passport_positive_sub_description,
                positiveImageId = R.drawable.misnap_passport_positive,
                negativeDescriptionResId = R.string.misnap_help_passport_negative_description,
                negativeSubDescriptionResId = R.string.misnap_help_passport_negative_sub_description,
                negativeImageId = R.drawable.misnap_passport_negative
            )
        )

        fun getPassportSignatureDescription() = listOf(
            MisnapCaptureHelpItem(
                positiveDescriptionResId = R.string.misnap_help_passport_signature_positive_description,
                positiveSubDescriptionResId = R.string.misnap_help_passport_signature_positive_sub_description,
                positiveImageId = R.drawable.misnap_passport_signature_positive,
                negativeDescriptionResId = R.string.misnap_help_passport_signature_negative_description,
                negativeSubDescriptionResId = R.string.misnap_help_passport_signature_negative_sub_description,
                negativeImageId = R.drawable.misnap_passport_signature_negative
            )
        )
    }

    /**
     * Zero because the item carries only ints and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument is unused, and the write order here must match the read order in
     * CREATOR.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(positiveDescriptionResId)
        parcel.writeInt(positiveSubDescriptionResId)
        parcel.writeInt(positiveImageId)
        parcel.writeInt(negativeDescriptionResId)
        parcel.writeInt(negativeSubDescriptionResId)
        parcel.writeInt(negativeImageId)
    }
}
