/*
 * Holds the settings for one document or selfie capture, passes them between components as a
 * Parcelable, and serializes them to a JSON string keyed by MiSnap setting names. writeToParcel
 * and Creator.createFromParcel must handle the same fields in the same order, including the
 * flag-then-value encoding of the nullable useFrontCamera.
 */
package com.mivetix.onboarding.misnap.ui.settings

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

data class MisnapCaptureSettings(
    val documentType: String,
    val allowScreenshots: Int = ALLOW_SCREENSHOTS,
    val orientation: Int = ORIENTATION_DEVICE_LANDSCAPE_DOCUMENT_LANDSCAPE,
    val autoCaptureType: String = AUTO_CAPTURE_TYPE,
    val useFrontCamera: Int? = USE_REAR_CAMERA,
    val torchMode: Int = TORCH_MODE_OFF
) : Parcelable {

    companion object {
        const val BLOCK_SCREENSHOTS = 0
        const val ALLOW_SCREENSHOTS = 1
        const val ORIENTATION_DEVICE_LANDSCAPE_DOCUMENT_LANDSCAPE = 0
        const val ORIENTATION_DEVICE_PORTRAIT_DOCUMENT_PORTRAIT = 2
        const val USE_REAR_CAMERA = 0
        const val USE_FRONT_CAMERA = 1
        const val DOCTYPE_PASSPORT_SIGNATURE = "CheckBack"
        const val DOCTYPE_SELFIE = "CAMERA_ONLY"
        const val DOCTYPE_PASSPORT = "PASSPORT"
        const val DOCTYPE_ID_FRONT = "ID_CARD_FRONT"
        const val DOCTYPE_ID_BACK = "ID_CARD_BACK"
        private const val TORCH_MODE_OFF = 0
        private const val AUTO_CAPTURE_TYPE = "SMILE"

        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable framework looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MisnapCaptureSettings> = Creator()
    }

    class Creator : Parcelable.Creator<MisnapCaptureSettings> {
        override fun createFromParcel(parcel: Parcel): MisnapCaptureSettings {
            // Arguments follow the write order: documentType, allowScreenshots, orientation,
            // autoCaptureType, useFrontCamera, torchMode.
            return MisnapCaptureSettings(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                getUseFrontCamera(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MisnapCaptureSettings?> = arrayOfNulls(size)

        // A leading 0 marks a missing value, otherwise the value follows
        private fun getUseFrontCamera(parcel: Parcel): Int? {
            return if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
        }
    }

    /**
     * Builds the JSON with one key per property; for example, default settings with documentType
     * "PASSPORT" give MiSnapOrientation 0 and FacialCaptureAutoCaptureTrigger "SMILE".
     */
    fun toJson() = JSONObject(
        mapOf(
            "MiSnapDocumentType" to documentType,
            "MiSnapAllowScreenshots" to allowScreenshots,
            "MiSnapOrientation" to orientation,
            "FacialCaptureAutoCaptureTrigger" to autoCaptureType,
            "MiSnapUseFrontCamera" to useFrontCamera,
            "MiSnapTorchMode" to torchMode
        )
    ).toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(documentType)
        out.writeInt(allowScreenshots)
        out.writeInt(orientation)
        out.writeString(autoCaptureType)
        // The 0/1 flag lets the reader tell null apart from a stored value; for example, the front
        // camera writes 1 then 1, while null writes only 0.
        if (useFrontCamera == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(useFrontCamera)
        }
        out.writeInt(torchMode)
    }
}
