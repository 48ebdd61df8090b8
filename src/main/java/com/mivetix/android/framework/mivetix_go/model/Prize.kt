/*
 * Describes a gift or discount prize, sends it through a Parcel in a fixed field order, and builds
 * a short label for it.
 */
package com.mivetix.android.framework.mivetix_go.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.mivetix.android.framework.mivetix_go.R

class Prize(
	val currentQuantity: Int,
	val discount: Double?,
	val giftQuantity: Int,
	val id: Long,
	val maxQuantity: Int,
	val targetKey: String,
	val targetName: String,
	val totalValue: String?,
	val type: String
) : Parcelable {

	constructor(source: Parcel) : this(
		source.readInt(),
		source.readDouble(),
		source.readInt(),
		source.readLong(),
		source.readInt(),
		source.readString()!!,
		source.readString()!!,
		source.readString(),
		source.readString()!!
	)

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(currentQuantity)
		// A null discount is written as 0.0 and read back as 0.0, so null does not survive
		// parceling.
		dest.writeDouble(discount ?: 0.0)
		dest.writeInt(giftQuantity)
		dest.writeLong(id)
		dest.writeInt(maxQuantity)
		dest.writeString(targetKey)
		dest.writeString(targetName)
		dest.writeString(totalValue)
		dest.writeString(type)
	}

	override fun describeContents() = 0

	/**
	 * For a gift with giftQuantity 2 and targetName "Mug", the label is "2 × Mug", with "
	 * (totalValue)" added when that value is not blank. For a discount, a string resource is
	 * filled with the discount's text form (15.0 becomes "15.0") and targetName. Any other type
	 * gives null.
	 */
	fun getQuickDescription(context: Context): String? {
		return when (type) {
			"gift"     -> {
				if (totalValue.isNullOrBlank())
					"${giftQuantity} × $targetName"
				else "${giftQuantity} × $targetName ($totalValue)"
			}
			"discount" -> context.getString(R.string.sq_fees_discount, discount.toString(), targetName)
			else       -> null
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Prize> = object : Parcelable.Creator<Prize> {
			override fun createFromParcel(source: Parcel): Prize = Prize(source)
			override fun newArray(size: Int): Array<Prize?> = arrayOfNulls(size)
		}
	}
}
